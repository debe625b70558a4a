/*
 * Gives dialog code typed access to a message text and two buttons: either inflate method builds
 * the view and passes it to bind, which resolves no, rejMessage and yes in that order and returns
 * one holder, or throws naming the first child it cannot find.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * Binds the rejection_mess_dialog layout: a message with yes and no buttons.
 */
public final class RejectionMessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView rejMessage;

  @NonNull
  public final Button yes;

  private RejectionMessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button no,
      @NonNull TextView rejMessage, @NonNull Button yes) {
    this.rootView = rootView;
    this.no = no;
    this.rejMessage = rejMessage;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectionMessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectionMessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout params; the view is added below when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.rejection_mess_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectionMessDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup overwrites id first, so after a break id holds the absent child's id; for
      // example, with both rejMessage and yes missing, the error names rejMessage, because it is
      // checked first.
      id = R.id.no;
      Button no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.rejMessage;
      TextView rejMessage = rootView.findViewById(id);
      if (rejMessage == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      return new RejectionMessDialogBinding((LinearLayout) rootView, no, rejMessage, yes);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

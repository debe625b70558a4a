/*
 * Holds typed references to a message and to cancel and next buttons for dialog code: inflate
 * creates the view from rejection_message_dialog, and bind resolves cancel, next and rejMessage
 * once, so callers never search the view tree themselves.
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
 * Binds the rejection_message_dialog layout: a message with next and cancel buttons.
 */
public final class RejectionMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView rejMessage;

  private RejectionMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button next, @NonNull TextView rejMessage) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.next = next;
    this.rejMessage = rejMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectionMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectionMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching by hand below keeps the view
    // passed to bind the inflated root itself, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.rejection_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectionMessageDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run cancel, next, rejMessage; the first null breaks out with id still set to that
      // child, so only it appears in the exception even if later ones are also missing.
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.rejMessage;
      TextView rejMessage = rootView.findViewById(id);
      if (rejMessage == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a LinearLayout, or this
      // cast throws.
      return new RejectionMessageDialogBinding((LinearLayout) rootView, cancel, next, rejMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

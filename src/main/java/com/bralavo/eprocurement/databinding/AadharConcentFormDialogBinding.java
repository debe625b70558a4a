/*
 * Binds the aadhar_concent_form_dialog layout into one immutable holder: the LinearLayout root,
 * the cancel and next buttons, and the formTitle and formMessage text views. Both inflate methods
 * end in bind, and callers may also call bind directly on a view that is already inflated. bind
 * finds every required view before it builds the holder, so a returned instance never has a null
 * field.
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

public final class AadharConcentFormDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView formMessage;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final Button next;

  /**
   * Private, so the only way to get an instance is through bind, and only after each view has been
   * found non-null.
   */
  private AadharConcentFormDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView formMessage, @NonNull TextView formTitle, @NonNull Button next) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.formMessage = formMessage;
    this.formTitle = formTitle;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AadharConcentFormDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AadharConcentFormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and bind needs that root. A non-null parent still supplies layout params for it. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.aadhar_concent_form_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AadharConcentFormDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.formMessage;
      TextView formMessage = rootView.findViewById(id);
      if (formMessage == null) {
        break missingId;
      }

      id = R.id.formTitle;
      TextView formTitle = rootView.findViewById(id);
      if (formTitle == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, so the root
      // type here must match the layout.
      return new AadharConcentFormDialogBinding((LinearLayout) rootView, cancel, formMessage,
          formTitle, next);
    }
    // Reached only through a break, and id then holds the lookup that failed first. For example,
    // if cancel is found but formMessage is not, id is R.id.formMessage, whatever happens to
    // formTitle and next. getResourceName turns it into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

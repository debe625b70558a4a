/*
 * Wraps an inflated dialog view so callers reach its button and text through fields instead of
 * lookups: either inflate method builds the view and hands it to bind, which finds each required
 * child once and fails at once if any is absent.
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
 * Binds the otp_sucessfull_dialog layout, shown after an OTP is verified.
 */
public final class OtpSucessfullDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button moveForward;

  @NonNull
  public final TextView tvOTPSucess;

  private OtpSucessfullDialogBinding(@NonNull LinearLayout rootView, @NonNull Button moveForward,
      @NonNull TextView tvOTPSucess) {
    this.rootView = rootView;
    this.moveForward = moveForward;
    this.tvOTPSucess = tvOTPSucess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpSucessfullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpSucessfullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still lets the parent supply layout params;
    // attaching happens separately below, and passing attachToParent true with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.otp_sucessfull_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpSucessfullDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the child that was not
      // found; moveForward is checked before tvOTPSucess, so moveForward is the one reported when
      // both are missing.
      id = R.id.moveForward;
      Button moveForward = rootView.findViewById(id);
      if (moveForward == null) {
        break missingId;
      }

      id = R.id.tvOTPSucess;
      TextView tvOTPSucess = rootView.findViewById(id);
      if (tvOTPSucess == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout, otherwise this cast throws a
      // ClassCastException instead of returning a binding.
      return new OtpSucessfullDialogBinding((LinearLayout) rootView, moveForward, tvOTPSucess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

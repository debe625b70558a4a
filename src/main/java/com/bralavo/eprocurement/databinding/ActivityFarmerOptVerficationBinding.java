/*
 * Binds the activity_farmer_opt_verfication layout, whose views include a text entry field, two
 * buttons and several labels, to typed fields. The inflate overloads build the view tree and pass
 * its root to bind. bind finds all ten child views by ID before calling the private constructor.
 * The first view it cannot find makes bind throw, so any binding it returns holds only non-null
 * views.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerOptVerficationBinding implements ViewBinding {
  /**
   * The root the layout was inflated into; bind casts it to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView centerNumber;

  @NonNull
  public final TextView farmerId;

  @NonNull
  public final TextView farmerName;

  /**
   * The only editable view here; reading what was typed goes through this field's getText.
   */
  @NonNull
  public final EditText otpEntered;

  @NonNull
  public final TextView resendOTP;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView timeout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvCenterName;

  /**
   * Private; bind calls it only after every lookup succeeded, and it stores each argument
   * unchanged.
   */
  private ActivityFarmerOptVerficationBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView centerNumber, @NonNull TextView farmerId, @NonNull TextView farmerName,
      @NonNull EditText otpEntered, @NonNull TextView resendOTP, @NonNull Button submit,
      @NonNull TextView timeout, @NonNull Toolbar toolBar, @NonNull TextView tvCenterName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.centerNumber = centerNumber;
    this.farmerId = farmerId;
    this.farmerName = farmerName;
    this.otpEntered = otpEntered;
    this.resendOTP = resendOTP;
    this.submit = submit;
    this.timeout = timeout;
    this.toolBar = toolBar;
    this.tvCenterName = tvCenterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerOptVerficationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); without a parent, the root's layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerOptVerficationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to build LayoutParams while attachment stays off, so root is the layout's own
    // root. attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_farmer_opt_verfication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerOptVerficationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // A break jumps past the return to the exception, with id holding the ID just searched.
    // Example: missing submit leaves id at R.id.submit.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.centerNumber;
      TextView centerNumber = rootView.findViewById(id);
      if (centerNumber == null) {
        break missingId;
      }

      id = R.id.farmerId;
      TextView farmerId = rootView.findViewById(id);
      if (farmerId == null) {
        break missingId;
      }

      id = R.id.farmerName;
      TextView farmerName = rootView.findViewById(id);
      if (farmerName == null) {
        break missingId;
      }

      id = R.id.otpEntered;
      // The EditText type is checked at this assignment; a view with this ID of an unrelated class
      // throws ClassCastException instead of taking the missing-view path.
      EditText otpEntered = rootView.findViewById(id);
      if (otpEntered == null) {
        break missingId;
      }

      id = R.id.resendOTP;
      TextView resendOTP = rootView.findViewById(id);
      if (resendOTP == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.timeout;
      TextView timeout = rootView.findViewById(id);
      if (timeout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvCenterName;
      TextView tvCenterName = rootView.findViewById(id);
      if (tvCenterName == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast fails if the root is not a
      // LinearLayout.
      return new ActivityFarmerOptVerficationBinding((LinearLayout) rootView, cancel, centerNumber,
          farmerId, farmerName, otpEntered, resendOTP, submit, timeout, toolBar, tvCenterName);
    }
    // The ID is converted to its full resource name, for example
    // "com.bralavo.eprocurement:id/otpEntered", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

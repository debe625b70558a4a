/*
 * Gives typed access to the nine required views of the in-charge bio-auth layout: biometric and
 * iris scan buttons, a submit button, the toolbar, and five text views that include rdStatus,
 * captureAttempts and the centre details. Construction runs from inflate to bind to the private
 * constructor. bind creates an instance only when every lookup finds its view, so no field of a
 * live instance is null. The holder keeps references only, and updating the text views or handling
 * button clicks is left to whoever holds the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityInChargeBioAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button biometricScanButton;

  @NonNull
  public final TextView captureAttempts;

  @NonNull
  public final TextView centreInChargeName;

  @NonNull
  public final TextView centreNumber;

  @NonNull
  public final Button irisScanButton;

  @NonNull
  public final TextView rdStatus;

  @NonNull
  public final Button submit;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvCenterName;

  private ActivityInChargeBioAuthBinding(@NonNull LinearLayout rootView,
      @NonNull Button biometricScanButton, @NonNull TextView captureAttempts,
      @NonNull TextView centreInChargeName, @NonNull TextView centreNumber,
      @NonNull Button irisScanButton, @NonNull TextView rdStatus, @NonNull Button submit,
      @NonNull Toolbar toolBar, @NonNull TextView tvCenterName) {
    this.rootView = rootView;
    this.biometricScanButton = biometricScanButton;
    this.captureAttempts = captureAttempts;
    this.centreInChargeName = centreInChargeName;
    this.centreNumber = centreNumber;
    this.irisScanButton = irisScanButton;
    this.rdStatus = rdStatus;
    this.submit = submit;
    this.toolBar = toolBar;
    this.tvCenterName = tvCenterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInChargeBioAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container supplies LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInChargeBioAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-typed LayoutParams, while
    // the caller still decides through attachToParent whether it joins the container.
    View root = inflater.inflate(R.layout.activity_in_charge_bio_auth, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInChargeBioAuthBinding bind(@NonNull View rootView) {
    // Every lookup first stores its ID here, so after a break the exception names the earliest
    // missing view. For example, if both irisScanButton and submit are absent, the message names
    // irisScanButton because it is checked first.
    int id;
    missingId: {
      id = R.id.biometricScanButton;
      Button biometricScanButton = rootView.findViewById(id);
      if (biometricScanButton == null) {
        break missingId;
      }

      id = R.id.captureAttempts;
      TextView captureAttempts = rootView.findViewById(id);
      if (captureAttempts == null) {
        break missingId;
      }

      id = R.id.centreInChargeName;
      TextView centreInChargeName = rootView.findViewById(id);
      if (centreInChargeName == null) {
        break missingId;
      }

      id = R.id.centreNumber;
      TextView centreNumber = rootView.findViewById(id);
      if (centreNumber == null) {
        break missingId;
      }

      id = R.id.irisScanButton;
      Button irisScanButton = rootView.findViewById(id);
      if (irisScanButton == null) {
        break missingId;
      }

      id = R.id.rdStatus;
      TextView rdStatus = rootView.findViewById(id);
      if (rdStatus == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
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

      // The cast to LinearLayout fails with ClassCastException if the layout's top element is of
      // another type.
      return new ActivityInChargeBioAuthBinding((LinearLayout) rootView, biometricScanButton,
          captureAttempts, centreInChargeName, centreNumber, irisScanButton, rdStatus, submit,
          toolBar, tvCenterName);
    }
    // The full resource name is resolved from the root's Resources only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

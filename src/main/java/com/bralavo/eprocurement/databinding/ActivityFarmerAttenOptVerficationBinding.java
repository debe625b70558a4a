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

public final class ActivityFarmerAttenOptVerficationBinding implements ViewBinding {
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
     * Reached only from bind, after each argument has been found non-null.
     */
    private ActivityFarmerAttenOptVerficationBinding(@NonNull LinearLayout rootView,
            @NonNull Button cancel, @NonNull TextView centerNumber, @NonNull TextView farmerId,
            @NonNull TextView farmerName, @NonNull EditText otpEntered,
            @NonNull TextView resendOTP, @NonNull Button submit, @NonNull TextView timeout,
            @NonNull Toolbar toolBar, @NonNull TextView tvCenterName) {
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
    public static ActivityFarmerAttenOptVerficationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container and the root is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmerAttenOptVerficationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself; any
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_farmer_atten_opt_verfication, parent, false);
        if (attachToParent) {
            // Fails with NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmerAttenOptVerficationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break from this block skips the return and reaches the throw, and id then holds the ID
        // of the lookup that failed.
        missingId: {
            // Checks run in field order; for example, if otpEntered and timeout are both missing,
            // only otpEntered is reported.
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

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityFarmerAttenOptVerficationBinding((LinearLayout) rootView, cancel,
                    centerNumber, farmerId, farmerName, otpEntered, resendOTP, submit, timeout,
                    toolBar, tvCenterName);
        }
        // Turns the failing numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

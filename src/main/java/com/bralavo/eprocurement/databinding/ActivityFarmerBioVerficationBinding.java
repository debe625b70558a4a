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

public final class ActivityFarmerBioVerficationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button biometricScanButton;

    @NonNull
    public final TextView captureAttempts;

    @NonNull
    public final TextView centerNumber;

    @NonNull
    public final TextView farmerId;

    @NonNull
    public final TextView farmerName;

    @NonNull
    public final TextView farmerNameOrNominee;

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

    /**
     * Called only from bind once all eleven lookups have succeeded, so no field is ever null.
     */
    private ActivityFarmerBioVerficationBinding(@NonNull LinearLayout rootView,
            @NonNull Button biometricScanButton, @NonNull TextView captureAttempts,
            @NonNull TextView centerNumber, @NonNull TextView farmerId, @NonNull TextView farmerName,
            @NonNull TextView farmerNameOrNominee, @NonNull Button irisScanButton,
            @NonNull TextView rdStatus, @NonNull Button submit, @NonNull Toolbar toolBar,
            @NonNull TextView tvCenterName) {
        this.rootView = rootView;
        this.biometricScanButton = biometricScanButton;
        this.captureAttempts = captureAttempts;
        this.centerNumber = centerNumber;
        this.farmerId = farmerId;
        this.farmerName = farmerName;
        this.farmerNameOrNominee = farmerNameOrNominee;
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
    public static ActivityFarmerBioVerficationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters come from no container, and the caller
        // must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmerBioVerficationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the returned view is the layout's root and not the
        // parent; attaching is done below only on request.
        View root = inflater.inflate(R.layout.activity_farmer_bio_verfication, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmerBioVerficationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Breaking out of this labeled block lands on the throw with id set to the last ID tried;
        // success returns from inside the block.
        missingId: {
            // The order of these checks decides which ID is reported: if irisScanButton and
            // rdStatus are both missing, irisScanButton is named.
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

            id = R.id.farmerNameOrNominee;
            TextView farmerNameOrNominee = rootView.findViewById(id);
            if (farmerNameOrNominee == null) {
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

            // Fails with ClassCastException if the layout root is not a LinearLayout, before any
            // binding exists.
            return new ActivityFarmerBioVerficationBinding((LinearLayout) rootView,
                    biometricScanButton, captureAttempts, centerNumber, farmerId, farmerName,
                    farmerNameOrNominee, irisScanButton, rdStatus, submit, toolBar, tvCenterName);
        }
        // The resource name makes the error identify the view by its layout ID rather than by a
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

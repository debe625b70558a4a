/*
 * Holds typed references to the twelve views of the activity_farmer_atten_bio_verification layout,
 * which has a LinearLayout root: two scan buttons, several text fields, a logout image, a submit
 * button and a toolbar. A caller gets an instance from either inflate method or from bind on a
 * view that is already inflated. Both inflate methods end in bind, which looks up each view once
 * and stores it in a final field. After that, callers read the fields directly, and getRoot
 * returns the root LinearLayout. If any expected view is absent, no instance is created and bind
 * throws.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerAttenBioVerificationBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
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
    public final ImageView logout;

    @NonNull
    public final TextView rdStatus;

    @NonNull
    public final Button submit;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvCenterName;

    private ActivityFarmerAttenBioVerificationBinding(@NonNull LinearLayout rootView,
            @NonNull Button biometricScanButton, @NonNull TextView captureAttempts,
            @NonNull TextView centerNumber, @NonNull TextView farmerId, @NonNull TextView farmerName,
            @NonNull TextView farmerNameOrNominee, @NonNull Button irisScanButton,
            @NonNull ImageView logout, @NonNull TextView rdStatus, @NonNull Button submit,
            @NonNull Toolbar toolBar, @NonNull TextView tvCenterName) {
        this.rootView = rootView;
        this.biometricScanButton = biometricScanButton;
        this.captureAttempts = captureAttempts;
        this.centerNumber = centerNumber;
        this.farmerId = farmerId;
        this.farmerName = farmerName;
        this.farmerNameOrNominee = farmerNameOrNominee;
        this.irisScanButton = irisScanButton;
        this.logout = logout;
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
    public static ActivityFarmerAttenBioVerificationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build the root's layout parameters
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmerAttenBioVerificationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout parameters fit that container;
        // attachToRoot stays false so that inflate returns the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_farmer_atten_bio_verification, parent, false);
        // Passing true for attachToParent requires a non-null parent, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmerAttenBioVerificationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the ID that was just tried; a full pass returns from inside the block.
        missingId: {
            // Lookups follow the field order, so if both captureAttempts and submit are absent,
            // the error names captureAttempts because its check comes first.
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

            id = R.id.logout;
            ImageView logout = rootView.findViewById(id);
            if (logout == null) {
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

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with ClassCastException rather than the missing-view error.
            return new ActivityFarmerAttenBioVerificationBinding((LinearLayout) rootView,
                    biometricScanButton, captureAttempts, centerNumber, farmerId, farmerName,
                    farmerNameOrNominee, irisScanButton, logout, rdStatus, submit, toolBar,
                    tvCenterName);
        }
        // Converts the numeric ID back to its resource name so the message names the view instead
        // of giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

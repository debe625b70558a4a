package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerAttenSelfNomineeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGoBack;

    @NonNull
    public final Button btnProceed;

    @NonNull
    public final TextView currentDate;

    @NonNull
    public final ImageView logout;

    @NonNull
    public final RadioButton nomineeRadio;

    /**
     * The field name differs from its resource ID, which is profile_radioGroup, so renaming the ID
     * in the layout means changing the lookup in bind rather than this name.
     */
    @NonNull
    public final RadioGroup profileRadioGroup;

    /**
     * A LinearLayout inside the tree, separate from rootView, which is the root of the layout.
     */
    @NonNull
    public final LinearLayout selfNomineeSelection;

    @NonNull
    public final RadioButton selfRadio;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvFarmerId;

    /**
     * Private; bind is its only caller and passes views that have all been checked non-null.
     */
    private ActivityFarmerAttenSelfNomineeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnGoBack, @NonNull Button btnProceed, @NonNull TextView currentDate,
            @NonNull ImageView logout, @NonNull RadioButton nomineeRadio,
            @NonNull RadioGroup profileRadioGroup, @NonNull LinearLayout selfNomineeSelection,
            @NonNull RadioButton selfRadio, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull Toolbar toolBar, @NonNull TextView tvFarmerId) {
        this.rootView = rootView;
        this.btnGoBack = btnGoBack;
        this.btnProceed = btnProceed;
        this.currentDate = currentDate;
        this.logout = logout;
        this.nomineeRadio = nomineeRadio;
        this.profileRadioGroup = profileRadioGroup;
        this.selfNomineeSelection = selfNomineeSelection;
        this.selfRadio = selfRadio;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.toolBar = toolBar;
        this.tvFarmerId = tvFarmerId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFarmerAttenSelfNomineeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmerAttenSelfNomineeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root instead of the parent; the
        // parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_farmer_atten_self_nominee, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmerAttenSelfNomineeBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Each failed check breaks to the code after this block, with id left at the ID that was
        // not found; if every check passes, the block returns before reaching the throw.
        missingId: {
            // findViewById searches rootView and all its descendants, so each view is found
            // wherever it sits in the hierarchy.
            id = R.id.btnGoBack;
            Button btnGoBack = rootView.findViewById(id);
            if (btnGoBack == null) {
                break missingId;
            }

            id = R.id.btnProceed;
            Button btnProceed = rootView.findViewById(id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.currentDate;
            TextView currentDate = rootView.findViewById(id);
            if (currentDate == null) {
                break missingId;
            }

            id = R.id.logout;
            ImageView logout = rootView.findViewById(id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.nomineeRadio;
            RadioButton nomineeRadio = rootView.findViewById(id);
            if (nomineeRadio == null) {
                break missingId;
            }

            // Looked up by profile_radioGroup, not by the field's name.
            id = R.id.profile_radioGroup;
            RadioGroup profileRadioGroup = rootView.findViewById(id);
            if (profileRadioGroup == null) {
                break missingId;
            }

            id = R.id.selfNomineeSelection;
            LinearLayout selfNomineeSelection = rootView.findViewById(id);
            if (selfNomineeSelection == null) {
                break missingId;
            }

            id = R.id.selfRadio;
            RadioButton selfRadio = rootView.findViewById(id);
            if (selfRadio == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tvFarmerId;
            TextView tvFarmerId = rootView.findViewById(id);
            if (tvFarmerId == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown instead of the missing-view error.
            return new ActivityFarmerAttenSelfNomineeBinding((LinearLayout) rootView, btnGoBack,
                    btnProceed, currentDate, logout, nomineeRadio, profileRadioGroup,
                    selfNomineeSelection, selfRadio, textView2, textView3, textView4, toolBar,
                    tvFarmerId);
        }
        // For example, if nomineeRadio is absent, id still holds R.id.nomineeRadio here, and its
        // resource name is what appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

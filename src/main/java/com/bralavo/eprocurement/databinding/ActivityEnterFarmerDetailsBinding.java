/*
 * Binds the activity_enter_farmer_details layout, whose root is a ConstraintLayout, unlike the
 * LinearLayout roots of the other bindings here. The tree holds a proceed button, an
 * AppCompatSpinner, an ImageView, an appcompat Toolbar and six text views. inflate creates the
 * tree and passes its root to bind, which resolves the ten ids in order. bind returns a binding
 * only if all ten are present; otherwise it throws NullPointerException naming the first absent
 * id.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * Each field points into the view tree under rootView. Replacing or re-inflating the layout
 * requires a new binding.
 */
public final class ActivityEnterFarmerDetailsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which matches the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvFarmerId;

  /**
   * Private, so instances come only from bind, once all ten views have been found non-null. The
   * parameters follow the lookup order.
   */
  private ActivityEnterFarmerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnProceed, @NonNull TextView currentDate, @NonNull ImageView logout,
      @NonNull AppCompatSpinner spinner, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull Toolbar toolBar,
      @NonNull TextView tvFarmerId) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.currentDate = currentDate;
    this.logout = logout;
    this.spinner = spinner;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolBar = toolBar;
    this.tvFarmerId = tvFarmerId;
  }

  /**
   * Returns the ConstraintLayout root, narrowing ViewBinding's View return type, so callers can
   * work with constraints without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterFarmerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterFarmerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so that the inflated root is returned and handed to bind. parent, if
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_enter_farmer_details, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterFarmerDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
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

      id = R.id.spinner;
      // Typed as AppCompatSpinner. A plain android.widget.Spinner under this id would fail the
      // cast at this assignment, because it is not a subclass.
      AppCompatSpinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // textView2 through textView5 are four separate required lookups. Any one of them missing
      // stops bind at that point.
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

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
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

      // The cast requires the layout's outermost element to be a ConstraintLayout. If it is a
      // LinearLayout, this throws ClassCastException even when all ten views were found.
      return new ActivityEnterFarmerDetailsBinding((ConstraintLayout) rootView, btnProceed,
          currentDate, logout, spinner, textView2, textView3, textView4, textView5, toolBar,
          tvFarmerId);
    }
    // id names the first lookup that returned null. For example, if spinner and tvFarmerId are
    // both absent, the message names spinner, since it is checked fourth and tvFarmerId last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

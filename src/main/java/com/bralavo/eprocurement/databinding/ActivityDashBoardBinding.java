/*
 * Binds the activity_dash_board layout: a LinearLayout root with two ConstraintLayout tiles, four
 * LinearLayout entries, three ImageViews and an appcompat Toolbar. inflate creates the view tree
 * and passes its root to bind. bind resolves the ten ids in sequence and fails on the first one
 * that is absent. The finished binding only holds references; it installs no listeners and keeps
 * no other state.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * The root is a LinearLayout, but two children are ConstraintLayouts, so the field types here
 * differ from the root type.
 */
public final class ActivityDashBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBuyPaddy;

  @NonNull
  public final ConstraintLayout clFarmerAttendance;

  @NonNull
  public final LinearLayout findFarmers;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final ImageView ivBuyPaddy;

  @NonNull
  public final ImageView ivFarmerAttendance;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final LinearLayout map;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The parameter order matches the field order and the lookup order in bind. Private, so every
   * field is non-null once an instance exists.
   */
  private ActivityDashBoardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBuyPaddy, @NonNull ConstraintLayout clFarmerAttendance,
      @NonNull LinearLayout findFarmers, @NonNull LinearLayout help, @NonNull ImageView ivBuyPaddy,
      @NonNull ImageView ivFarmerAttendance, @NonNull ImageView logout, @NonNull LinearLayout map,
      @NonNull LinearLayout settings, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.clBuyPaddy = clBuyPaddy;
    this.clFarmerAttendance = clFarmerAttendance;
    this.findFarmers = findFarmers;
    this.help = help;
    this.ivBuyPaddy = ivBuyPaddy;
    this.ivFarmerAttendance = ivFarmerAttendance;
    this.logout = logout;
    this.map = map;
    this.settings = settings;
    this.toolBar = toolBar;
  }

  /**
   * The covariant return type lets callers use the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The returned root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root instead of parent. Attachment, if
    // wanted, happens in the next step.
    View root = inflater.inflate(R.layout.activity_dash_board, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashBoardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.clBuyPaddy;
      // The generic findViewById casts to ConstraintLayout at this assignment. A view of another
      // type under clBuyPaddy throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout clBuyPaddy = rootView.findViewById(id);
      if (clBuyPaddy == null) {
        break missingId;
      }

      id = R.id.clFarmerAttendance;
      ConstraintLayout clFarmerAttendance = rootView.findViewById(id);
      if (clFarmerAttendance == null) {
        break missingId;
      }

      id = R.id.findFarmers;
      LinearLayout findFarmers = rootView.findViewById(id);
      if (findFarmers == null) {
        break missingId;
      }

      id = R.id.help;
      LinearLayout help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.ivBuyPaddy;
      ImageView ivBuyPaddy = rootView.findViewById(id);
      if (ivBuyPaddy == null) {
        break missingId;
      }

      id = R.id.ivFarmerAttendance;
      ImageView ivFarmerAttendance = rootView.findViewById(id);
      if (ivFarmerAttendance == null) {
        break missingId;
      }

      // logout is looked up as an ImageView, so the layout must give this id an ImageView or a
      // subclass of it.
      id = R.id.logout;
      ImageView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Ten views plus the root are passed in constructor order. The root cast fails with
      // ClassCastException unless the layout's outermost element is a LinearLayout.
      return new ActivityDashBoardBinding((LinearLayout) rootView, clBuyPaddy, clFarmerAttendance,
          findFarmers, help, ivBuyPaddy, ivFarmerAttendance, logout, map, settings, toolBar);
    }
    // Only the first null lookup is reported. For example, if help and settings are both absent,
    // the message names help, because it is checked fourth and settings ninth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

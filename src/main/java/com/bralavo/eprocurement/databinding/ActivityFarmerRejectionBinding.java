/*
 * Binds the activity_farmer_rejection layout to four typed fields: a checkbox, a list view, a
 * button and a toolbar. The inflate overloads build the tree and hand its root to bind. bind looks
 * up each view by ID and constructs the binding only when all are found, throwing otherwise.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerRejectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkAllListner;

  /**
   * Only the RecyclerView widget is held; its adapter and layout manager must be set by the caller
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView checkBoxesRCV;

  @NonNull
  public final Button saveItems;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private ActivityFarmerRejectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkAllListner, @NonNull RecyclerView checkBoxesRCV,
      @NonNull Button saveItems, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.checkAllListner = checkAllListner;
    this.checkBoxesRCV = checkBoxesRCV;
    this.saveItems = saveItems;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerRejectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerRejectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams but attachment stays off here; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_rejection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerRejectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // break exits to the exception with id still set to the ID that failed. Example: a missing
    // saveItems leaves id equal to R.id.saveItems.
    missingId: {
      id = R.id.checkAllListner;
      CheckBox checkAllListner = rootView.findViewById(id);
      if (checkAllListner == null) {
        break missingId;
      }

      id = R.id.checkBoxesRCV;
      // findViewById searches rootView and its descendants; a match of another class throws
      // ClassCastException here.
      RecyclerView checkBoxesRCV = rootView.findViewById(id);
      if (checkBoxesRCV == null) {
        break missingId;
      }

      id = R.id.saveItems;
      Button saveItems = rootView.findViewById(id);
      if (saveItems == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new ActivityFarmerRejectionBinding((LinearLayout) rootView, checkAllListner,
          checkBoxesRCV, saveItems, toolBar);
    }
    // The integer ID is turned into its package:type/name form so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

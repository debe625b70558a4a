/*
 * Binds the six required child views of the farmer-search layout, which shares the input, label,
 * button and toolbar IDs of the attendance variant but has no image views. Control runs from
 * inflate to bind to the private constructor. bind looks up each ID under the root and builds the
 * object only if all six are present; otherwise it throws, naming the first absent view.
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

public final class ActivityFarmerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText centerNumInput;

  @NonNull
  public final EditText farmerIdInput;

  @NonNull
  public final TextView locationNotAvaible;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolBar;

  private ActivityFarmerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText centerNumInput, @NonNull EditText farmerIdInput,
      @NonNull TextView locationNotAvaible, @NonNull TextView purchaseDate,
      @NonNull Button submitButton, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.centerNumInput = centerNumInput;
    this.farmerIdInput = farmerIdInput;
    this.locationNotAvaible = locationNotAvaible;
    this.purchaseDate = purchaseDate;
    this.submitButton = submitButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but attaching is left to the check
    // below, so inflate always returns the layout's own root rather than the container.
    View root = inflater.inflate(R.layout.activity_farmer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.centerNumInput;
      // findViewById searches rootView and its descendants, so a matching ID anywhere in the
      // inflated tree satisfies the lookup.
      EditText centerNumInput = rootView.findViewById(id);
      if (centerNumInput == null) {
        break missingId;
      }

      id = R.id.farmerIdInput;
      EditText farmerIdInput = rootView.findViewById(id);
      if (farmerIdInput == null) {
        break missingId;
      }

      id = R.id.locationNotAvaible;
      TextView locationNotAvaible = rootView.findViewById(id);
      if (locationNotAvaible == null) {
        break missingId;
      }

      id = R.id.purchaseDate;
      TextView purchaseDate = rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Reaching here means all six lookups succeeded. The LinearLayout cast throws
      // ClassCastException if the layout's top element is another type.
      return new ActivityFarmerSearchBinding((LinearLayout) rootView, centerNumInput, farmerIdInput,
          locationNotAvaible, purchaseDate, submitButton, toolBar);
    }
    // getResourceName yields the full package:type/entry form, so a missing toolBar produces a
    // message ending in ":id/toolBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

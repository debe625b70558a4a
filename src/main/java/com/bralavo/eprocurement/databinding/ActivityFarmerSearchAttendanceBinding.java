/*
 * Gives typed access to the nine required child views of the farmer-search-attendance layout.
 * Either inflate overload builds the layout and passes its root to bind. bind finds each child by
 * ID and only then calls the private constructor, so every public field is set and non-null once
 * an instance exists. Instances keep no other state, and getRoot returns the LinearLayout to use
 * as an activity's content view or to add to a container.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerSearchAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  @NonNull
  public final EditText centerNumInput;

  @NonNull
  public final EditText farmerIdInput;

  @NonNull
  public final TextView locationNotAvaible;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolBar;

  private ActivityFarmerSearchAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appCompatImageView, @NonNull EditText centerNumInput,
      @NonNull EditText farmerIdInput, @NonNull TextView locationNotAvaible,
      @NonNull ImageView logout, @NonNull TextView purchaseDate, @NonNull Button submitButton,
      @NonNull TextView textView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.centerNumInput = centerNumInput;
    this.farmerIdInput = farmerIdInput;
    this.locationNotAvaible = locationNotAvaible;
    this.logout = logout;
    this.purchaseDate = purchaseDate;
    this.submitButton = submitButton;
    this.textView = textView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerSearchAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped until something such as setContentView supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerSearchAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams that match the
    // parent type without attaching. The explicit addView below then does the attaching, so the
    // returned root is the inflated view in both cases.
    View root = inflater.inflate(R.layout.activity_farmer_search_attendance, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerSearchAttendanceBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it holds the ID of the first view in
    // this order that was not found.
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      ImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.centerNumInput;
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

      id = R.id.logout;
      ImageView logout = rootView.findViewById(id);
      if (logout == null) {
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

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The success path returns from inside the labeled block, so the code after the block runs
      // only after a break. The cast needs the layout's top element to be a LinearLayout.
      return new ActivityFarmerSearchAttendanceBinding((LinearLayout) rootView, appCompatImageView,
          centerNumInput, farmerIdInput, locationNotAvaible, logout, purchaseDate, submitButton,
          textView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the yes/no food-grain choice, its submit button and the toolbar from the
 * food-grain-standard layout as typed fields. bind resolves the radio group and both radio buttons
 * separately, so callers can read the checked button from the group or test either button
 * directly. The constructor only stores what bind found, the object does not change after
 * construction, and getRoot hands back the top LinearLayout.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFoodGrainStandardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup foodGrainradioGroup;

  @NonNull
  public final RadioButton foodGrainradioNo;

  @NonNull
  public final RadioButton foodGrainradioYes;

  @NonNull
  public final Button submit;

  @NonNull
  public final Toolbar toolBar;

  private ActivityFoodGrainStandardBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup foodGrainradioGroup, @NonNull RadioButton foodGrainradioNo,
      @NonNull RadioButton foodGrainradioYes, @NonNull Button submit, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.foodGrainradioGroup = foodGrainradioGroup;
    this.foodGrainradioNo = foodGrainradioNo;
    this.foodGrainradioYes = foodGrainradioYes;
    this.submit = submit;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodGrainStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits a root that becomes an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodGrainStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_grain_standard, parent, false);
    // Attaching happens only on request and requires a non-null parent; otherwise addView would be
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodGrainStandardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. id keeps that failing ID so the
    // exception below can name it.
    missingId: {
      id = R.id.foodGrainradioGroup;
      RadioGroup foodGrainradioGroup = rootView.findViewById(id);
      if (foodGrainradioGroup == null) {
        break missingId;
      }

      id = R.id.foodGrainradioNo;
      RadioButton foodGrainradioNo = rootView.findViewById(id);
      if (foodGrainradioNo == null) {
        break missingId;
      }

      id = R.id.foodGrainradioYes;
      RadioButton foodGrainradioYes = rootView.findViewById(id);
      if (foodGrainradioYes == null) {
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

      return new ActivityFoodGrainStandardBinding((LinearLayout) rootView, foodGrainradioGroup,
          foodGrainradioNo, foodGrainradioYes, submit, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The label and the local string share the name missingId without clashing, because Java keeps
    // labels in a separate namespace from variables.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * Binds the activity_shared_prefrences layout: the toolbar, the last patch line and the list of
 * stored settings, whose rows are not part of this binding.
 */
public final class ActivitySharedPrefrencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastPatch;

  @NonNull
  public final RecyclerView preferenceRCV;

  @NonNull
  public final Toolbar toolBar;

  private ActivitySharedPrefrencesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastPatch, @NonNull RecyclerView preferenceRCV, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.lastPatch = lastPatch;
    this.preferenceRCV = preferenceRCV;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shared_prefrences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a failure reports the first missing view in this order.
    missingId: {
      id = R.id.lastPatch;
      TextView lastPatch = rootView.findViewById(id);
      if (lastPatch == null) {
        break missingId;
      }

      id = R.id.preferenceRCV;
      RecyclerView preferenceRCV = rootView.findViewById(id);
      if (preferenceRCV == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySharedPrefrencesBinding((LinearLayout) rootView, lastPatch, preferenceRCV,
          toolBar);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

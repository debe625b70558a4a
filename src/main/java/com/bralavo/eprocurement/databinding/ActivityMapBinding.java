/*
 * Binds the map layout: a FrameLayout holding a Google Maps MapView, two TextViews (accuracy,
 * serialNumber) and two ImageButtons for start and stop. bind resolves all five before
 * constructing the holder and throws naming the first missing ID.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;
import com.google.android.gms.maps.MapView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accuracy;

  /**
   * The binding only keeps this reference. As with any MapView, the host must still forward
   * lifecycle calls such as onCreate, onResume and onPause to it for the map to render.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final ImageButton startButton;

  @NonNull
  public final ImageButton stopButton;

  private ActivityMapBinding(@NonNull FrameLayout rootView, @NonNull TextView accuracy,
      @NonNull MapView map, @NonNull TextView serialNumber, @NonNull ImageButton startButton,
      @NonNull ImageButton stopButton) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.map = map;
    this.serialNumber = serialNumber;
    this.startButton = startButton;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; the root joins parent only through the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.serialNumber;
      TextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      // These IDs are start_button and stop_button while the fields are startButton and
      // stopButton, so a search for the field name alone will not find the layout ID.
      id = R.id.start_button;
      ImageButton startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      ImageButton stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other type throws ClassCastException.
      return new ActivityMapBinding((FrameLayout) rootView, accuracy, map, serialNumber,
          startButton, stopButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

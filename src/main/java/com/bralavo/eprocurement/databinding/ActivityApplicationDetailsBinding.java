/*
 * Binds the activity_application_details layout: a LinearLayout root with an appcompat Toolbar,
 * three text views, a download button and a LinearLayout container. Callers either call inflate,
 * which creates the tree and passes its root to bind, or call bind on an existing view. bind
 * accepts the tree only if all six ids resolve.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * Field names are the layout ids in camelCase, with underscores dropped. For example,
 * current_version maps to currentVersion and latest_version maps to latestVersion.
 */
public final class ActivityApplicationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final LinearLayout shareddPreferences;

  @NonNull
  public final Toolbar toolBar;

  private ActivityApplicationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appName, @NonNull TextView currentVersion, @NonNull Button download,
      @NonNull TextView latestVersion, @NonNull LinearLayout shareddPreferences,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appName = appName;
    this.currentVersion = currentVersion;
    this.download = download;
    this.latestVersion = latestVersion;
    this.shareddPreferences = shareddPreferences;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches by hand only on request. This way the returned view
   * is always the layout root, whichever way attachToParent is set.
   */
  @NonNull
  public static ActivityApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_application_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.appName;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.current_version;
      TextView currentVersion = rootView.findViewById(id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.latest_version;
      TextView latestVersion = rootView.findViewById(id);
      if (latestVersion == null) {
        break missingId;
      }

      id = R.id.sharedd_preferences;
      LinearLayout shareddPreferences = rootView.findViewById(id);
      if (shareddPreferences == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The lookup is typed as androidx.appcompat.widget.Toolbar. A platform
      // android.widget.Toolbar under this id would fail the cast at this assignment.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast to LinearLayout requires the layout's outermost element to be a LinearLayout
      // or a subclass of it.
      return new ActivityApplicationDetailsBinding((LinearLayout) rootView, appName,
          currentVersion, download, latestVersion, shareddPreferences, toolBar);
    }
    // id holds the first lookup that returned null. If download and toolBar are both absent, the
    // message names download, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

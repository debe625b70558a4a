/*
 * Binds the activity_configuration layout: a LinearLayout root with an appcompat Toolbar and seven
 * LinearLayout rows, held as final fields. The inflate overloads create the tree and pass its root
 * to bind, which checks each of the eight ids in a fixed order. A binding is returned only when
 * all eight are present; otherwise a NullPointerException names the first absent id.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout applyPatch;

  @NonNull
  public final LinearLayout map;

  @NonNull
  public final LinearLayout rdServiceUpdate;

  @NonNull
  public final LinearLayout rhmsUpdate;

  @NonNull
  public final LinearLayout shareddPreferences;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final LinearLayout updateApp;

  @NonNull
  public final LinearLayout uploadLog;

  /**
   * Private, so instances exist only through bind. Every argument has already been checked for
   * null there.
   */
  private ActivityConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout applyPatch, @NonNull LinearLayout map,
      @NonNull LinearLayout rdServiceUpdate, @NonNull LinearLayout rhmsUpdate,
      @NonNull LinearLayout shareddPreferences, @NonNull Toolbar toolBar,
      @NonNull LinearLayout updateApp, @NonNull LinearLayout uploadLog) {
    this.rootView = rootView;
    this.applyPatch = applyPatch;
    this.map = map;
    this.rdServiceUpdate = rdServiceUpdate;
    this.rhmsUpdate = rhmsUpdate;
    this.shareddPreferences = shareddPreferences;
    this.toolBar = toolBar;
    this.updateApp = updateApp;
    this.uploadLog = uploadLog;
  }

  /**
   * Returns the LinearLayout root, not a plain View, so callers can set it as content or use
   * LinearLayout methods directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_configuration, parent, false);
    // parent is dereferenced here without a check, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.apply_patch;
      // Seven of the eight lookups expect a LinearLayout. If the layout gives one of these ids a
      // different ViewGroup, the cast at the assignment throws ClassCastException.
      LinearLayout applyPatch = rootView.findViewById(id);
      if (applyPatch == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rdServiceUpdate;
      LinearLayout rdServiceUpdate = rootView.findViewById(id);
      if (rdServiceUpdate == null) {
        break missingId;
      }

      id = R.id.rhms_update;
      LinearLayout rhmsUpdate = rootView.findViewById(id);
      if (rhmsUpdate == null) {
        break missingId;
      }

      id = R.id.sharedd_preferences;
      LinearLayout shareddPreferences = rootView.findViewById(id);
      if (shareddPreferences == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // This is the only lookup typed as the appcompat Toolbar.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.update_app;
      LinearLayout updateApp = rootView.findViewById(id);
      if (updateApp == null) {
        break missingId;
      }

      id = R.id.upload_log;
      LinearLayout uploadLog = rootView.findViewById(id);
      if (uploadLog == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Because most of them are
      // LinearLayouts, a swapped pair would compile but point the fields at the wrong rows.
      return new ActivityConfigurationBinding((LinearLayout) rootView, applyPatch, map,
          rdServiceUpdate, rhmsUpdate, shareddPreferences, toolBar, updateApp, uploadLog);
    }
    // Lookups stop at the first null. With rhms_update and upload_log both absent, the message
    // names rhms_update, and the later rows are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

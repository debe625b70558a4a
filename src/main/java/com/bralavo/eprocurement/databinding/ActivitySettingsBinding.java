/*
 * Binds the activity_settings layout to typed fields: a LinearLayout, a RadioGroup with two
 * RadioButtons, and a Toolbar. inflate creates the layout and may add it to a parent before
 * passing it to bind. bind checks each id and builds the binding, or throws a NullPointerException
 * naming the first missing id.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout configuration;

  /**
   * engLang and hindiLang are bound apart from languageGroup, so callers can check a button
   * directly or read the group's checked id.
   */
  @NonNull
  public final RadioButton engLang;

  @NonNull
  public final RadioButton hindiLang;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final Toolbar toolBar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout configuration, @NonNull RadioButton engLang,
      @NonNull RadioButton hindiLang, @NonNull RadioGroup languageGroup,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.configuration = configuration;
    this.engLang = engLang;
    this.hindiLang = hindiLang;
    this.languageGroup = languageGroup;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is dereferenced only when attachToParent is true, so passing null with false is
   * allowed.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A break from any of the five lookups skips the return and reaches the throw, with id holding
    // the missing view's id.
    missingId: {
      id = R.id.configuration;
      LinearLayout configuration = rootView.findViewById(id);
      if (configuration == null) {
        break missingId;
      }

      id = R.id.engLang;
      RadioButton engLang = rootView.findViewById(id);
      if (engLang == null) {
        break missingId;
      }

      id = R.id.hindiLang;
      RadioButton hindiLang = rootView.findViewById(id);
      if (hindiLang == null) {
        break missingId;
      }

      id = R.id.languageGroup;
      RadioGroup languageGroup = rootView.findViewById(id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new ActivitySettingsBinding((LinearLayout) rootView, configuration, engLang,
          hindiLang, languageGroup, toolBar);
    }
    // The message uses the full package:type/entry name, so a missing languageGroup is reported
    // with a name ending in id/languageGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the five required views of the in-charge layout, two EditTexts (userName, passWord) and
 * three TextViews (openSettings, profileName, versionText), to typed fields. bind finds all five
 * under the root before building the holder, and it throws naming the first ID it cannot find.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityInChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final EditText passWord;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final EditText userName;

  @NonNull
  public final TextView versionText;

  private ActivityInChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView openSettings,
      @NonNull EditText passWord, @NonNull TextView profileName, @NonNull EditText userName,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.openSettings = openSettings;
    this.passWord = passWord;
    this.profileName = profileName;
    this.userName = userName;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToParent below decides whether the root is
    // attached.
    View root = inflater.inflate(R.layout.activity_in_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInChargeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and the success path never
    // leaves the block normally.
    missingId: {
      id = R.id.openSettings;
      TextView openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.passWord;
      EditText passWord = rootView.findViewById(id);
      if (passWord == null) {
        break missingId;
      }

      // This layout ID is profile_name while the field is profileName. Renaming one side changes a
      // different symbol: the field for callers, or R.id.profile_name for this lookup.
      id = R.id.profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // All five lookups succeeded. The root must be a LinearLayout for this cast to hold.
      return new ActivityInChargeBinding((LinearLayout) rootView, openSettings, passWord,
          profileName, userName, versionText);
    }
    // The message uses the resource name rather than the raw integer, for example one ending in
    // ":id/passWord" when passWord is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

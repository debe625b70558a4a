/*
 * Binds the act_unicode layout: a LinearLayout root holding two buttons, an EditText, two
 * spinners, three text views and five inner LinearLayouts, all held as final fields. inflate
 * creates the view tree and hands its root to bind. bind looks up thirteen ids one after another
 * and builds the holder only when every one resolves. If any id is absent, bind throws
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

/**
 * Each public field refers to a view inside the tree whose root is rootView. The fields stay valid
 * only as long as that tree is in use.
 */
public final class ActUnicodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnicodeprintttt;

  @NonNull
  public final Button customBtn;

  @NonNull
  public final EditText customEdt;

  @NonNull
  public final LinearLayout lay3;

  @NonNull
  public final LinearLayout linearLayout123;

  @NonNull
  public final LinearLayout linearLayout456;

  @NonNull
  public final LinearLayout llUnilay;

  @NonNull
  public final LinearLayout llUnilay1;

  @NonNull
  public final Spinner spSelectLanguage;

  @NonNull
  public final Spinner spSelectPosition;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvSelectLang;

  @NonNull
  public final TextView tvUnicodecode;

  /**
   * Takes the views in the same order in which bind finds them. Private, so every field is known
   * to be non-null once an instance exists.
   */
  private ActUnicodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnicodeprintttt,
      @NonNull Button customBtn, @NonNull EditText customEdt, @NonNull LinearLayout lay3,
      @NonNull LinearLayout linearLayout123, @NonNull LinearLayout linearLayout456,
      @NonNull LinearLayout llUnilay, @NonNull LinearLayout llUnilay1,
      @NonNull Spinner spSelectLanguage, @NonNull Spinner spSelectPosition,
      @NonNull TextView textView1, @NonNull TextView tvSelectLang, @NonNull TextView tvUnicodecode) {
    this.rootView = rootView;
    this.btnUnicodeprintttt = btnUnicodeprintttt;
    this.customBtn = customBtn;
    this.customEdt = customEdt;
    this.lay3 = lay3;
    this.linearLayout123 = linearLayout123;
    this.linearLayout456 = linearLayout456;
    this.llUnilay = llUnilay;
    this.llUnilay1 = llUnilay1;
    this.spSelectLanguage = spSelectLanguage;
    this.spSelectPosition = spSelectPosition;
    this.textView1 = textView1;
    this.tvSelectLang = tvSelectLang;
    this.tvUnicodecode = tvUnicodecode;
  }

  /**
   * Overrides ViewBinding's View-returning getRoot with the narrower LinearLayout type, so callers
   * get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUnicodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither measured against a container's
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUnicodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root itself. Passing parent
    // still lets the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.act_unicode, parent, false);
    // parent.addView is called directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActUnicodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_unicodeprintttt;
      // findViewById is generic, so the cast to Button happens at this assignment. If the id
      // belongs to a view of another type, a ClassCastException is thrown here instead of the
      // missing-view error.
      Button btnUnicodeprintttt = rootView.findViewById(id);
      if (btnUnicodeprintttt == null) {
        break missingId;
      }

      id = R.id.custom_btn;
      Button customBtn = rootView.findViewById(id);
      if (customBtn == null) {
        break missingId;
      }

      // The EditText and Spinner lookups below depend on the layout giving each id exactly that
      // widget type or a subclass of it.
      id = R.id.custom_edt;
      EditText customEdt = rootView.findViewById(id);
      if (customEdt == null) {
        break missingId;
      }

      id = R.id.lay3;
      LinearLayout lay3 = rootView.findViewById(id);
      if (lay3 == null) {
        break missingId;
      }

      id = R.id.linearLayout123;
      LinearLayout linearLayout123 = rootView.findViewById(id);
      if (linearLayout123 == null) {
        break missingId;
      }

      id = R.id.linearLayout456;
      LinearLayout linearLayout456 = rootView.findViewById(id);
      if (linearLayout456 == null) {
        break missingId;
      }

      id = R.id.ll_unilay;
      LinearLayout llUnilay = rootView.findViewById(id);
      if (llUnilay == null) {
        break missingId;
      }

      id = R.id.ll_unilay1;
      LinearLayout llUnilay1 = rootView.findViewById(id);
      if (llUnilay1 == null) {
        break missingId;
      }

      id = R.id.sp_SelectLanguage;
      Spinner spSelectLanguage = rootView.findViewById(id);
      if (spSelectLanguage == null) {
        break missingId;
      }

      id = R.id.sp_SelectPosition;
      Spinner spSelectPosition = rootView.findViewById(id);
      if (spSelectPosition == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_selectLang;
      TextView tvSelectLang = rootView.findViewById(id);
      if (tvSelectLang == null) {
        break missingId;
      }

      id = R.id.tv_unicodecode;
      TextView tvUnicodecode = rootView.findViewById(id);
      if (tvUnicodecode == null) {
        break missingId;
      }

      // The order of the arguments must match the constructor's parameter order. Swapping two
      // views of the same type would still compile but bind the wrong widgets.
      return new ActUnicodeBinding((LinearLayout) rootView, btnUnicodeprintttt, customBtn,
          customEdt, lay3, linearLayout123, linearLayout456, llUnilay, llUnilay1, spSelectLanguage,
          spSelectPosition, textView1, tvSelectLang, tvUnicodecode);
    }
    // When several views are missing, only the earliest in lookup order is reported. For example,
    // if both custom_edt and tv_unicodecode are absent, the message names custom_edt, and later
    // lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

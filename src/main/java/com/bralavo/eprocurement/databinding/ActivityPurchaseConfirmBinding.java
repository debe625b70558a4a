/*
 * Gives typed access to the views of the activity_purchase_confirm layout, so callers use final
 * fields instead of repeated findViewById calls. Both inflate methods end in bind, and a caller
 * can also pass an already inflated root straight to bind. bind looks up every required id under
 * the root, casts the root to LinearLayout and hands everything to the private constructor. If any
 * id is not found, it throws a NullPointerException naming that id. After construction the object
 * only holds references, and getRoot returns the same root that bind received.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityPurchaseConfirmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this exact object; nothing here replaces or
   * re-inflates it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerNumInput;

  @NonNull
  public final TextView centerNumber;

  @NonNull
  public final TextView date;

  /**
   * Typed as CheckBox, so callers can read or change its checked state with no cast.
   */
  @NonNull
  public final CheckBox declaration;

  @NonNull
  public final TextView farmerId;

  @NonNull
  public final TextView farmerName;

  @NonNull
  public final LinearLayout llHybrid;

  @NonNull
  public final TextView lutcharLoss;

  @NonNull
  public final TextView moistureLoss;

  @NonNull
  public final TextView rateAmount;

  @NonNull
  public final TextView selectedBagCount;

  @NonNull
  public final TextView shrinkBrokenItm;

  @NonNull
  public final LinearLayout shrinkBrokenItmLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView typeOfFoodNQty;

  @NonNull
  public final TextView typeOfHybrid;

  @NonNull
  public final TextView wevilSeed;

  @NonNull
  public final TextView wivil;

  /**
   * Private, so instances come only from bind, which has already rejected every null view; the
   * constructor itself stores the references unchecked.
   */
  private ActivityPurchaseConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerNumInput, @NonNull TextView centerNumber, @NonNull TextView date,
      @NonNull CheckBox declaration, @NonNull TextView farmerId, @NonNull TextView farmerName,
      @NonNull LinearLayout llHybrid, @NonNull TextView lutcharLoss, @NonNull TextView moistureLoss,
      @NonNull TextView rateAmount, @NonNull TextView selectedBagCount,
      @NonNull TextView shrinkBrokenItm, @NonNull LinearLayout shrinkBrokenItmLayout,
      @NonNull Button submit, @NonNull Toolbar toolBar, @NonNull TextView typeOfFoodNQty,
      @NonNull TextView typeOfHybrid, @NonNull TextView wevilSeed, @NonNull TextView wivil) {
    this.rootView = rootView;
    this.centerNumInput = centerNumInput;
    this.centerNumber = centerNumber;
    this.date = date;
    this.declaration = declaration;
    this.farmerId = farmerId;
    this.farmerName = farmerName;
    this.llHybrid = llHybrid;
    this.lutcharLoss = lutcharLoss;
    this.moistureLoss = moistureLoss;
    this.rateAmount = rateAmount;
    this.selectedBagCount = selectedBagCount;
    this.shrinkBrokenItm = shrinkBrokenItm;
    this.shrinkBrokenItmLayout = shrinkBrokenItmLayout;
    this.submit = submit;
    this.toolBar = toolBar;
    this.typeOfFoodNQty = typeOfFoodNQty;
    this.typeOfHybrid = typeOfHybrid;
    this.wevilSeed = wevilSeed;
    this.wivil = wivil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no container to supply layout params, and the
   * root is left detached.
   */
  @NonNull
  public static ActivityPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view; the adding is done by hand just below.
    View root = inflater.inflate(R.layout.activity_purchase_confirm, parent, false);
    // Attaching happens before bind, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, but the root must itself be a LinearLayout and every required id
   * must appear somewhere in its subtree.
   */
  @NonNull
  public static ActivityPurchaseConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw, with id still holding the failing id.
    missingId: {
      id = R.id.centerNumInput;
      // findViewById also checks the root itself and returns the first match in the tree, so with
      // a duplicated id the first view found is the one bound.
      TextView centerNumInput = rootView.findViewById(id);
      if (centerNumInput == null) {
        break missingId;
      }

      id = R.id.centerNumber;
      TextView centerNumber = rootView.findViewById(id);
      if (centerNumber == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.declaration;
      // The declared type must match the widget in the layout; a mismatch fails with
      // ClassCastException at this assignment rather than producing null.
      CheckBox declaration = rootView.findViewById(id);
      if (declaration == null) {
        break missingId;
      }

      id = R.id.farmerId;
      TextView farmerId = rootView.findViewById(id);
      if (farmerId == null) {
        break missingId;
      }

      id = R.id.farmerName;
      TextView farmerName = rootView.findViewById(id);
      if (farmerName == null) {
        break missingId;
      }

      id = R.id.llHybrid;
      LinearLayout llHybrid = rootView.findViewById(id);
      if (llHybrid == null) {
        break missingId;
      }

      id = R.id.lutcharLoss;
      TextView lutcharLoss = rootView.findViewById(id);
      if (lutcharLoss == null) {
        break missingId;
      }

      id = R.id.moistureLoss;
      TextView moistureLoss = rootView.findViewById(id);
      if (moistureLoss == null) {
        break missingId;
      }

      id = R.id.rateAmount;
      TextView rateAmount = rootView.findViewById(id);
      if (rateAmount == null) {
        break missingId;
      }

      id = R.id.selectedBagCount;
      TextView selectedBagCount = rootView.findViewById(id);
      if (selectedBagCount == null) {
        break missingId;
      }

      id = R.id.shrinkBrokenItm;
      TextView shrinkBrokenItm = rootView.findViewById(id);
      if (shrinkBrokenItm == null) {
        break missingId;
      }

      id = R.id.shrinkBrokenItmLayout;
      LinearLayout shrinkBrokenItmLayout = rootView.findViewById(id);
      if (shrinkBrokenItmLayout == null) {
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

      id = R.id.typeOfFoodNQty;
      TextView typeOfFoodNQty = rootView.findViewById(id);
      if (typeOfFoodNQty == null) {
        break missingId;
      }

      id = R.id.typeOfHybrid;
      TextView typeOfHybrid = rootView.findViewById(id);
      if (typeOfHybrid == null) {
        break missingId;
      }

      id = R.id.wevilSeed;
      TextView wevilSeed = rootView.findViewById(id);
      if (wevilSeed == null) {
        break missingId;
      }

      id = R.id.wivil;
      TextView wivil = rootView.findViewById(id);
      if (wivil == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityPurchaseConfirmBinding((LinearLayout) rootView, centerNumInput,
          centerNumber, date, declaration, farmerId, farmerName, llHybrid, lutcharLoss, moistureLoss,
          rateAmount, selectedBagCount, shrinkBrokenItm, shrinkBrokenItmLayout, submit, toolBar,
          typeOfFoodNQty, typeOfHybrid, wevilSeed, wivil);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolBar is reported
    // with a name ending in id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

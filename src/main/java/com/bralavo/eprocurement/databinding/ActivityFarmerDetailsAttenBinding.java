/*
 * Gives typed, non-null access to the views of the activity_farmer_details_atten layout, so
 * callers never look them up themselves. Either inflate overload builds the view tree and passes
 * its root to bind. bind can also be called on a tree inflated elsewhere. bind finds all
 * twenty-three child views by ID and only then calls the private constructor. A binding therefore
 * exists fully populated or not at all, because bind throws at the first view it cannot find.
 * Every field is final and set once, so a binding never mixes views from two trees.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerDetailsAttenBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView avilableQty;

  @NonNull
  public final TextView bankName;

  /**
   * A ConstraintLayout helper rather than a content view, yet bind still requires it: a layout
   * without this ID cannot be bound at all.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView familyMems;

  @NonNull
  public final TextView farmerId;

  @NonNull
  public final TextView farmerName;

  @NonNull
  public final TextView farmerRealtion;

  @NonNull
  public final TextView ifscCode;

  @NonNull
  public final TextView khathaNo;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView pfmsName;

  @NonNull
  public final TextView pfmsVerificationSerach;

  @NonNull
  public final TextView saleQty;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView totalCrop;

  @NonNull
  public final TextView tvTokenNumberQuantity;

  @NonNull
  public final TextView tvTokenValidityDate;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * arguments in the same order the fields are declared.
   */
  private ActivityFarmerDetailsAttenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumber, @NonNull TextView avilableQty, @NonNull TextView bankName,
      @NonNull Barrier barrier, @NonNull Button cancel, @NonNull TextView currentDate,
      @NonNull TextView familyMems, @NonNull TextView farmerId, @NonNull TextView farmerName,
      @NonNull TextView farmerRealtion, @NonNull TextView ifscCode, @NonNull TextView khathaNo,
      @NonNull ImageView logout, @NonNull Button next, @NonNull TextView pfmsName,
      @NonNull TextView pfmsVerificationSerach, @NonNull TextView saleQty,
      @NonNull TextView textView2, @NonNull TextView textView4, @NonNull Toolbar toolBar,
      @NonNull TextView totalCrop, @NonNull TextView tvTokenNumberQuantity,
      @NonNull TextView tvTokenValidityDate) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.avilableQty = avilableQty;
    this.bankName = bankName;
    this.barrier = barrier;
    this.cancel = cancel;
    this.currentDate = currentDate;
    this.familyMems = familyMems;
    this.farmerId = farmerId;
    this.farmerName = farmerName;
    this.farmerRealtion = farmerRealtion;
    this.ifscCode = ifscCode;
    this.khathaNo = khathaNo;
    this.logout = logout;
    this.next = next;
    this.pfmsName = pfmsName;
    this.pfmsVerificationSerach = pfmsVerificationSerach;
    this.saleQty = saleQty;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.toolBar = toolBar;
    this.totalCrop = totalCrop;
    this.tvTokenNumberQuantity = tvTokenNumberQuantity;
    this.tvTokenValidityDate = tvTokenValidityDate;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout; this is the object to hand to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have
   * nothing to resolve against and are dropped.
   */
  @NonNull
  public static ActivityFarmerDetailsAttenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityFarmerDetailsAttenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets LayoutParams suited to it, but attaching is left false
    // here and done below. That way the View returned is the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_farmer_details_atten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required ID is absent, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerDetailsAttenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the exception. id
    // holds the ID of the lookup that just failed. Example: accountNumber and avilableQty are
    // found but bankName is not, so id ends as R.id.bankName and the message names bankName.
    missingId: {
      id = R.id.accountNumber;
      // findViewById searches rootView and all its descendants, so null means no view anywhere in
      // the tree has this ID. A view with this ID but another class fails the assignment with
      // ClassCastException instead.
      TextView accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.avilableQty;
      TextView avilableQty = rootView.findViewById(id);
      if (avilableQty == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.currentDate;
      TextView currentDate = rootView.findViewById(id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.familyMems;
      TextView familyMems = rootView.findViewById(id);
      if (familyMems == null) {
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

      id = R.id.farmerRealtion;
      TextView farmerRealtion = rootView.findViewById(id);
      if (farmerRealtion == null) {
        break missingId;
      }

      id = R.id.ifscCode;
      TextView ifscCode = rootView.findViewById(id);
      if (ifscCode == null) {
        break missingId;
      }

      id = R.id.khathaNo;
      TextView khathaNo = rootView.findViewById(id);
      if (khathaNo == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pfmsName;
      TextView pfmsName = rootView.findViewById(id);
      if (pfmsName == null) {
        break missingId;
      }

      id = R.id.pfmsVerificationSerach;
      TextView pfmsVerificationSerach = rootView.findViewById(id);
      if (pfmsVerificationSerach == null) {
        break missingId;
      }

      id = R.id.saleQty;
      TextView saleQty = rootView.findViewById(id);
      if (saleQty == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The variable is AndroidX's Toolbar, so a platform android.widget.Toolbar under this ID
      // would fail the cast rather than return null.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.totalCrop;
      TextView totalCrop = rootView.findViewById(id);
      if (totalCrop == null) {
        break missingId;
      }

      id = R.id.tvTokenNumberQuantity;
      TextView tvTokenNumberQuantity = rootView.findViewById(id);
      if (tvTokenNumberQuantity == null) {
        break missingId;
      }

      id = R.id.tvTokenValidityDate;
      TextView tvTokenValidityDate = rootView.findViewById(id);
      if (tvTokenValidityDate == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityFarmerDetailsAttenBinding((LinearLayout) rootView, accountNumber,
          avilableQty, bankName, barrier, cancel, currentDate, familyMems, farmerId, farmerName,
          farmerRealtion, ifscCode, khathaNo, logout, next, pfmsName, pfmsVerificationSerach,
          saleQty, textView2, textView4, toolBar, totalCrop, tvTokenNumberQuantity,
          tvTokenValidityDate);
    }
    // This turns the numeric ID into its package:type/name form, for example
    // "com.bralavo.eprocurement:id/next", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null guarantees callers never receive a partly bound object;
    // the @NonNull fields rely on this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

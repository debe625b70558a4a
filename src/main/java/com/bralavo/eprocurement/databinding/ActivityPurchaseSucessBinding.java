/*
 * Gives typed access to the views of the activity_purchase_sucess layout: two Buttons, two
 * TextViews and a Toolbar under a LinearLayout root. inflate inflates the layout, optionally adds
 * it to a parent, and then calls bind. bind looks up the five ids in turn and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ActivityPurchaseSucessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button newPurchase;

  @NonNull
  public final TextView payableAmount;

  @NonNull
  public final Button printBill;

  @NonNull
  public final TextView purchaseId;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Reached only from bind, after all five views have been found, so no field is ever null.
   */
  private ActivityPurchaseSucessBinding(@NonNull LinearLayout rootView,
      @NonNull Button newPurchase, @NonNull TextView payableAmount, @NonNull Button printBill,
      @NonNull TextView purchaseId, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.newPurchase = newPurchase;
    this.payableAmount = payableAmount;
    this.printBill = printBill;
    this.purchaseId = purchaseId;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseSucessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, and the root is added to it even if the
   * bind that follows throws.
   */
  @NonNull
  public static ActivityPurchaseSucessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_purchase_sucess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseSucessBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks to the throw below with id set to the id that failed, skipping the
    // constructor call.
    missingId: {
      id = R.id.newPurchase;
      Button newPurchase = rootView.findViewById(id);
      if (newPurchase == null) {
        break missingId;
      }

      id = R.id.payableAmount;
      TextView payableAmount = rootView.findViewById(id);
      if (payableAmount == null) {
        break missingId;
      }

      id = R.id.printBill;
      Button printBill = rootView.findViewById(id);
      if (printBill == null) {
        break missingId;
      }

      id = R.id.purchaseId;
      TextView purchaseId = rootView.findViewById(id);
      if (purchaseId == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new ActivityPurchaseSucessBinding((LinearLayout) rootView, newPurchase, payableAmount,
          printBill, purchaseId, toolBar);
    }
    // getResourceName expands the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated wheat_purchase_item row and holds direct references to its quantity input and
 * three text views. Callers get an instance from inflate, which inflates the layout and passes it
 * to bind, or from bind on a view they already have. bind looks up each child by id once and
 * throws if any is absent.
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

public final class WheatPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText enteredQty;

  @NonNull
  public final TextView gunnyType;

  @NonNull
  public final TextView gunnyid;

  @NonNull
  public final TextView remNoOfBags;

  private WheatPurchaseItemBinding(@NonNull LinearLayout rootView, @NonNull EditText enteredQty,
      @NonNull TextView gunnyType, @NonNull TextView gunnyid, @NonNull TextView remNoOfBags) {
    this.rootView = rootView;
    this.enteredQty = enteredQty;
    this.gunnyType = gunnyType;
    this.gunnyid = gunnyid;
    this.remNoOfBags = remNoOfBags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheatPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheatPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches with addView below, so when attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.wheat_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheatPurchaseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out to one shared error path, and id still holds the id last
    // tried, so the exception names the view that was missing.
    missingId: {
      id = R.id.enteredQty;
      EditText enteredQty = rootView.findViewById(id);
      if (enteredQty == null) {
        break missingId;
      }

      id = R.id.gunnyType;
      TextView gunnyType = rootView.findViewById(id);
      if (gunnyType == null) {
        break missingId;
      }

      id = R.id.gunnyid;
      TextView gunnyid = rootView.findViewById(id);
      if (gunnyid == null) {
        break missingId;
      }

      id = R.id.remNoOfBags;
      TextView remNoOfBags = rootView.findViewById(id);
      if (remNoOfBags == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WheatPurchaseItemBinding((LinearLayout) rootView, enteredQty, gunnyType, gunnyid,
          remNoOfBags);
    }
    // Example: if gunnyid is absent, id equals R.id.gunnyid and the message ends with its full
    // package:id/gunnyid resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

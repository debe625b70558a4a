/*
 * Binds the activity_purchase_entry_form layout to typed fields so callers can read and fill its
 * inputs without looking them up one by one. Instances come from inflate, which inflates,
 * optionally attaches, and then calls bind, or from bind alone on an existing root. bind looks up
 * each of the 28 child views in a fixed order and passes them, with the root cast to LinearLayout,
 * to the private constructor. The first id it cannot find stops the lookup and is reported in a
 * NullPointerException. The binding only holds references; adapters, listeners and values are left
 * to its callers.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityPurchaseEntryFormBinding implements ViewBinding {
  /**
   * The same object that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerNumInput;

  @NonNull
  public final TextView centerNumber;

  /**
   * This is one of four Spinners in the layout; none gets an adapter here, so each shows no items
   * until a caller sets one.
   */
  @NonNull
  public final Spinner commoditySpinner;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView farmerId;

  @NonNull
  public final TextView farmerName;

  @NonNull
  public final Spinner hybridSpinner;

  @NonNull
  public final LinearLayout llHybridType;

  /**
   * Bound as an ImageView, so callers attach any click handling themselves.
   */
  @NonNull
  public final ImageView logout;

  @NonNull
  public final LinearLayout lutchar;

  /**
   * lutcharLoss, moisture and totalQty are EditTexts, so they take typed input; here lutcharLoss
   * is an EditText, while the field of the same name in ActivityPurchaseConfirmBinding is a
   * TextView.
   */
  @NonNull
  public final EditText lutcharLoss;

  @NonNull
  public final EditText moisture;

  /**
   * Bound with no layout manager and no adapter, so it shows no rows until a caller sets both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner shreveledSpinner;

  @NonNull
  public final LinearLayout shrinkBrokenItm;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final EditText totalQty;

  @NonNull
  public final Spinner utharayChanaySpinner;

  /**
   * Each RadioGroup is bound together with its two RadioButtons, so callers can use the group for
   * checked-id queries and listeners, or check either button directly.
   */
  @NonNull
  public final RadioGroup wevilRadioGroup;

  @NonNull
  public final RadioButton wevilRadioNo;

  @NonNull
  public final RadioButton wevilRadioYes;

  /**
   * Here wevilSeed is a RadioGroup, but in ActivityPurchaseConfirmBinding it is a TextView, so
   * code shared by the two screens cannot assume one type for it.
   */
  @NonNull
  public final RadioGroup wevilSeed;

  @NonNull
  public final RadioButton wevilSeedNo;

  @NonNull
  public final RadioButton wevilSeedYes;

  /**
   * Parameters follow the same order as the call in bind; many share a type, so swapping two such
   * arguments would still compile and silently bind the wrong widgets.
   */
  private ActivityPurchaseEntryFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerNumInput, @NonNull TextView centerNumber,
      @NonNull Spinner commoditySpinner, @NonNull TextView currentDate, @NonNull TextView date,
      @NonNull TextView farmerId, @NonNull TextView farmerName, @NonNull Spinner hybridSpinner,
      @NonNull LinearLayout llHybridType, @NonNull ImageView logout, @NonNull LinearLayout lutchar,
      @NonNull EditText lutcharLoss, @NonNull EditText moisture, @NonNull RecyclerView recyclerView,
      @NonNull Spinner shreveledSpinner, @NonNull LinearLayout shrinkBrokenItm,
      @NonNull Button submit, @NonNull TextView textView2, @NonNull Toolbar toolBar,
      @NonNull TextView totalAmount, @NonNull EditText totalQty,
      @NonNull Spinner utharayChanaySpinner, @NonNull RadioGroup wevilRadioGroup,
      @NonNull RadioButton wevilRadioNo, @NonNull RadioButton wevilRadioYes,
      @NonNull RadioGroup wevilSeed, @NonNull RadioButton wevilSeedNo,
      @NonNull RadioButton wevilSeedYes) {
    this.rootView = rootView;
    this.centerNumInput = centerNumInput;
    this.centerNumber = centerNumber;
    this.commoditySpinner = commoditySpinner;
    this.currentDate = currentDate;
    this.date = date;
    this.farmerId = farmerId;
    this.farmerName = farmerName;
    this.hybridSpinner = hybridSpinner;
    this.llHybridType = llHybridType;
    this.logout = logout;
    this.lutchar = lutchar;
    this.lutcharLoss = lutcharLoss;
    this.moisture = moisture;
    this.recyclerView = recyclerView;
    this.shreveledSpinner = shreveledSpinner;
    this.shrinkBrokenItm = shrinkBrokenItm;
    this.submit = submit;
    this.textView2 = textView2;
    this.toolBar = toolBar;
    this.totalAmount = totalAmount;
    this.totalQty = totalQty;
    this.utharayChanaySpinner = utharayChanaySpinner;
    this.wevilRadioGroup = wevilRadioGroup;
    this.wevilRadioNo = wevilRadioNo;
    this.wevilRadioYes = wevilRadioYes;
    this.wevilSeed = wevilSeed;
    this.wevilSeedNo = wevilSeedNo;
    this.wevilSeedYes = wevilSeedYes;
  }

  /**
   * Returns the root exactly as it was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityPurchaseEntryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is needed only when attachToParent is true; with false it is used just for layout
   * params during inflation.
   */
  @NonNull
  public static ActivityPurchaseEntryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately below so that inflate
    // returns the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_purchase_entry_form, parent, false);
    // addView runs before bind, so the root stays in parent even when bind then throws for a
    // missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout and must contain all 28 ids; findViewById searches
   * the root and all of its descendants.
   */
  @NonNull
  public static ActivityPurchaseEntryFormBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup below jumps past the return to the throw, and id is left at the
    // value that failed.
    missingId: {
      id = R.id.centerNumInput;
      TextView centerNumInput = rootView.findViewById(id);
      if (centerNumInput == null) {
        break missingId;
      }

      id = R.id.centerNumber;
      TextView centerNumber = rootView.findViewById(id);
      if (centerNumber == null) {
        break missingId;
      }

      id = R.id.commoditySpinner;
      Spinner commoditySpinner = rootView.findViewById(id);
      if (commoditySpinner == null) {
        break missingId;
      }

      id = R.id.currentDate;
      TextView currentDate = rootView.findViewById(id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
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

      id = R.id.hybridSpinner;
      Spinner hybridSpinner = rootView.findViewById(id);
      if (hybridSpinner == null) {
        break missingId;
      }

      id = R.id.llHybridType;
      LinearLayout llHybridType = rootView.findViewById(id);
      if (llHybridType == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.lutchar;
      LinearLayout lutchar = rootView.findViewById(id);
      if (lutchar == null) {
        break missingId;
      }

      id = R.id.lutcharLoss;
      EditText lutcharLoss = rootView.findViewById(id);
      if (lutcharLoss == null) {
        break missingId;
      }

      id = R.id.moisture;
      EditText moisture = rootView.findViewById(id);
      if (moisture == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shreveledSpinner;
      Spinner shreveledSpinner = rootView.findViewById(id);
      if (shreveledSpinner == null) {
        break missingId;
      }

      id = R.id.shrinkBrokenItm;
      LinearLayout shrinkBrokenItm = rootView.findViewById(id);
      if (shrinkBrokenItm == null) {
        break missingId;
      }

      id = R.id.submit;
      // A generic findViewById result is cast at this assignment, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalQty;
      EditText totalQty = rootView.findViewById(id);
      if (totalQty == null) {
        break missingId;
      }

      id = R.id.utharayChanaySpinner;
      Spinner utharayChanaySpinner = rootView.findViewById(id);
      if (utharayChanaySpinner == null) {
        break missingId;
      }

      id = R.id.wevilRadioGroup;
      RadioGroup wevilRadioGroup = rootView.findViewById(id);
      if (wevilRadioGroup == null) {
        break missingId;
      }

      id = R.id.wevilRadioNo;
      RadioButton wevilRadioNo = rootView.findViewById(id);
      if (wevilRadioNo == null) {
        break missingId;
      }

      id = R.id.wevilRadioYes;
      RadioButton wevilRadioYes = rootView.findViewById(id);
      if (wevilRadioYes == null) {
        break missingId;
      }

      id = R.id.wevilSeed;
      RadioGroup wevilSeed = rootView.findViewById(id);
      if (wevilSeed == null) {
        break missingId;
      }

      id = R.id.wevilSeedNo;
      RadioButton wevilSeedNo = rootView.findViewById(id);
      if (wevilSeedNo == null) {
        break missingId;
      }

      id = R.id.wevilSeedYes;
      RadioButton wevilSeedYes = rootView.findViewById(id);
      if (wevilSeedYes == null) {
        break missingId;
      }

      // Reached only when all 28 lookups return non-null; casting the root to LinearLayout can
      // still throw ClassCastException.
      return new ActivityPurchaseEntryFormBinding((LinearLayout) rootView, centerNumInput,
          centerNumber, commoditySpinner, currentDate, date, farmerId, farmerName, hybridSpinner,
          llHybridType, logout, lutchar, lutcharLoss, moisture, recyclerView, shreveledSpinner,
          shrinkBrokenItm, submit, textView2, toolBar, totalAmount, totalQty, utharayChanaySpinner,
          wevilRadioGroup, wevilRadioNo, wevilRadioYes, wevilSeed, wevilSeedNo, wevilSeedYes);
    }
    // Turns the failing numeric id into its package:type/entry name, so the message names the view
    // itself rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_farmer_details layout to typed fields so callers can reach its views
 * directly. Both inflate overloads create the tree and send its root to bind. bind resolves
 * twenty-three child views by ID, including a radio group with two radio buttons and two container
 * layouts. It builds the object through the private constructor only when every view is present. A
 * missing view makes bind throw, so a binding that exists has every field non-null. The fields are
 * final and set once, tying each binding to a single view tree.
 */
package com.bralavo.eprocurement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bralavo.eprocurement.R;

public final class ActivityFarmerDetailsBinding implements ViewBinding {
  /**
   * The bound root; bind casts to LinearLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView avilableQty;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final Button cancel;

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
  public final Button next;

  /**
   * nomineeRadio and selfRadio are held separately from profileRadioGroup. Which button is checked
   * is read from the widgets at run time; this class records no selection.
   */
  @NonNull
  public final RadioButton nomineeRadio;

  @NonNull
  public final TextView pfmsName;

  @NonNull
  public final TextView pfmsVerificationSerach;

  @NonNull
  public final RadioGroup profileRadioGroup;

  /**
   * A container layout exposed as a field, which lets callers act on its whole group of children,
   * for example by changing visibility.
   */
  @NonNull
  public final LinearLayout selfNomineeSelection;

  @NonNull
  public final RadioButton selfRadio;

  @NonNull
  public final LinearLayout tokenBlock;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvFarmerTokenNumber;

  @NonNull
  public final TextView tvFrmerTokenQty;

  @NonNull
  public final TextView tvSoldQty;

  @NonNull
  public final TextView tvTotalLand;

  /**
   * Private, so the only way to get an instance is through bind after all lookups succeed; it
   * copies each argument into its matching final field.
   */
  private ActivityFarmerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumber, @NonNull TextView avilableQty, @NonNull TextView bankName,
      @NonNull Button cancel, @NonNull TextView familyMems, @NonNull TextView farmerId,
      @NonNull TextView farmerName, @NonNull TextView farmerRealtion, @NonNull TextView ifscCode,
      @NonNull TextView khathaNo, @NonNull Button next, @NonNull RadioButton nomineeRadio,
      @NonNull TextView pfmsName, @NonNull TextView pfmsVerificationSerach,
      @NonNull RadioGroup profileRadioGroup, @NonNull LinearLayout selfNomineeSelection,
      @NonNull RadioButton selfRadio, @NonNull LinearLayout tokenBlock, @NonNull Toolbar toolBar,
      @NonNull TextView tvFarmerTokenNumber, @NonNull TextView tvFrmerTokenQty,
      @NonNull TextView tvSoldQty, @NonNull TextView tvTotalLand) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.avilableQty = avilableQty;
    this.bankName = bankName;
    this.cancel = cancel;
    this.familyMems = familyMems;
    this.farmerId = farmerId;
    this.farmerName = farmerName;
    this.farmerRealtion = farmerRealtion;
    this.ifscCode = ifscCode;
    this.khathaNo = khathaNo;
    this.next = next;
    this.nomineeRadio = nomineeRadio;
    this.pfmsName = pfmsName;
    this.pfmsVerificationSerach = pfmsVerificationSerach;
    this.profileRadioGroup = profileRadioGroup;
    this.selfNomineeSelection = selfNomineeSelection;
    this.selfRadio = selfRadio;
    this.tokenBlock = tokenBlock;
    this.toolBar = toolBar;
    this.tvFarmerTokenNumber = tvFarmerTokenNumber;
    this.tvFrmerTokenQty = tvFrmerTokenQty;
    this.tvSoldQty = tvSoldQty;
    this.tvTotalLand = tvTotalLand;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout; this is the view to set as the content of a
   * screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment; the root's layout_ attributes are not applied
   * in that case.
   */
  @NonNull
  public static ActivityFarmerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since it is used without a
   * check.
   */
  @NonNull
  public static ActivityFarmerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to build fitting LayoutParams; false keeps the inflater from attaching,
    // so root is the layout's own root, and attachment follows below.
    View root = inflater.inflate(R.layout.activity_farmer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the root has already been added to parent, if a required ID is missing.
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // break leaves this labelled block and reaches the exception below, with id still set to the
    // ID that was just searched. Example: nineteen views found and toolBar missing leaves id equal
    // to R.id.toolBar.
    missingId: {
      id = R.id.accountNumber;
      // findViewById walks rootView and its descendants; null means no view in that tree has the
      // ID. A match of another class throws ClassCastException at this assignment.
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

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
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

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nomineeRadio;
      RadioButton nomineeRadio = rootView.findViewById(id);
      if (nomineeRadio == null) {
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

      // The resource ID is profile_radioGroup while the field is profileRadioGroup; renaming the
      // ID in XML means changing this reference too.
      id = R.id.profile_radioGroup;
      RadioGroup profileRadioGroup = rootView.findViewById(id);
      if (profileRadioGroup == null) {
        break missingId;
      }

      id = R.id.selfNomineeSelection;
      LinearLayout selfNomineeSelection = rootView.findViewById(id);
      if (selfNomineeSelection == null) {
        break missingId;
      }

      id = R.id.selfRadio;
      RadioButton selfRadio = rootView.findViewById(id);
      if (selfRadio == null) {
        break missingId;
      }

      id = R.id.tokenBlock;
      LinearLayout tokenBlock = rootView.findViewById(id);
      if (tokenBlock == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Typed as AndroidX's Toolbar, so a platform Toolbar with this ID would fail the cast rather
      // than yield null.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvFarmerTokenNumber;
      TextView tvFarmerTokenNumber = rootView.findViewById(id);
      if (tvFarmerTokenNumber == null) {
        break missingId;
      }

      id = R.id.tvFrmerTokenQty;
      TextView tvFrmerTokenQty = rootView.findViewById(id);
      if (tvFrmerTokenQty == null) {
        break missingId;
      }

      id = R.id.tvSoldQty;
      TextView tvSoldQty = rootView.findViewById(id);
      if (tvSoldQty == null) {
        break missingId;
      }

      id = R.id.tvTotalLand;
      TextView tvTotalLand = rootView.findViewById(id);
      if (tvTotalLand == null) {
        break missingId;
      }

      // Only reached after all twenty-three views were found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityFarmerDetailsBinding((LinearLayout) rootView, accountNumber, avilableQty,
          bankName, cancel, familyMems, farmerId, farmerName, farmerRealtion, ifscCode, khathaNo,
          next, nomineeRadio, pfmsName, pfmsVerificationSerach, profileRadioGroup,
          selfNomineeSelection, selfRadio, tokenBlock, toolBar, tvFarmerTokenNumber,
          tvFrmerTokenQty, tvSoldQty, tvTotalLand);
    }
    // The resource name, such as "com.bralavo.eprocurement:id/tvSoldQty", is reported instead of
    // the raw integer, so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every @NonNull field truthful for any binding that
    // is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects one purchase record for Gson, from farmer and center codes through session codes,
 * quality readings and bag lines, and implements Parcelable so the whole record can be passed
 * between Android components. The Parcel constructor and writeToParcel mirror each other field by
 * field: plain strings and ints go straight through, each nullable boxed number is preceded by a
 * presence byte, and the bag list goes through BagDetail's CREATOR. Any field that is added or
 * moved must change both methods at the same position, or every later value is read into the wrong
 * field.
 */
package com.bralavo.eprocurement.models.ReceivePurchaseData;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecPurchasePayloadModel implements Parcelable {

 @SerializedName("FarmerID")
 @Expose
 private String farmerID;
 @SerializedName("CenterCode")
 @Expose
 private String centerCode;
 @SerializedName("Token")
 @Expose
 private String token;
 @SerializedName("PurchaseDate")
 @Expose
 private String purchaseDate;
 /**
  * Primitive int, so an absent ComID key leaves 0, and the parcel writes it without a presence
  * byte.
  */
 @SerializedName("ComID")
 @Expose
 private int comID;
 @SerializedName("ComName")
 @Expose
 private String comName;
 /**
  * Boxed so that a missing value stays null; the parcel code keeps that null through a 0 flag
  * byte.
  */
 @SerializedName("Quantity")
 @Expose
 private Double quantity;
 @SerializedName("FarmerSessionCode")
 @Expose
 private String farmerSessionCode;
 @SerializedName("CenterSessionCode")
 @Expose
 private String centerSessionCode;
 @SerializedName("TransactionID")
 @Expose
 private String transactionID;
 @SerializedName("PurchaseTransactionId")
 @Expose
 private String purchaseTransactionId;
 /**
  * These boxed quality fields all use the same flag-byte pattern as quantity, in their declaration
  * order.
  */
 @SerializedName("ShrivelledBroken")
 @Expose
 private Integer shrivelledBroken;
 @SerializedName("Moisture")
 @Expose
 private Double moisture;
 @SerializedName("luscharLoss")
 @Expose
 private Double luscharLoss;
 @SerializedName("Weevil")
 @Expose
 private Integer weevil;
 @SerializedName("Weevilseed")
 @Expose
 private Integer weevilseed;

 @SerializedName("Unloading")
 @Expose
 private Integer unloading;
 @SerializedName("ManakStandard")
 @Expose
 private Integer manakStandard;
 /**
  * Written with writeTypedList and rebuilt with createTypedArrayList, which returns null again
  * when a null list was written.
  */
 @SerializedName("BagDetails")
 @Expose
 private List<BagDetail> bagDetails = null;
 /**
  * A String, unlike the Date in PriceMasterPayloadModel, so Gson passes Dt through as text with no
  * date formatting.
  */
 @SerializedName("Dt")
 @Expose
 private String dt;

 /**
  * Primitive int like comID, so it defaults to 0 and travels through the parcel without a flag
  * byte.
  */
 @SerializedName("HybridtypeID")
 @Expose
 private int HybridtypeID;

 @SerializedName("Hybridtype")
 @Expose
 private String Hybridtype;

 private double price;


 private String deductionType;


 /**
  * Empty constructor, used by Gson and by code that fills the record through setters.
  */
 public RecPurchasePayloadModel() {
 }

 /**
  * Reads every field in the same order that writeToParcel wrote it, so the order here is the
  * parcel layout itself.
  */
 protected RecPurchasePayloadModel(Parcel in) {
  farmerID = in.readString();
  centerCode = in.readString();
  token = in.readString();
  purchaseDate = in.readString();
  comID = in.readInt();
  comName = in.readString();
  // A 0 byte means quantity was null and no double follows, while any other byte means a double
  // comes next. For example, writing 12.5 puts byte 1 and then 12.5, and this branch reads both.
  if (in.readByte() == 0) {
   quantity = null;
  } else {
   quantity = in.readDouble();
  }
  farmerSessionCode = in.readString();
  centerSessionCode = in.readString();
  transactionID = in.readString();
  purchaseTransactionId = in.readString();
  if (in.readByte() == 0) {
   shrivelledBroken = null;
  } else {
   shrivelledBroken = in.readInt();
  }
  if (in.readByte() == 0) {
   moisture = null;
  } else {
   moisture = in.readDouble();
  }
  if (in.readByte() == 0) {
   luscharLoss = null;
  } else {
   luscharLoss = in.readDouble();
  }
  if (in.readByte() == 0) {
   weevil = null;
  } else {
   weevil = in.readInt();
  }
  if (in.readByte() == 0) {
   weevilseed = null;
  } else {
   weevilseed = in.readInt();
  }
  if (in.readByte() == 0) {
   unloading = null;
  } else {
   unloading = in.readInt();
  }
  if (in.readByte() == 0) {
   manakStandard = null;
  } else {
   manakStandard = in.readInt();
  }
  // Uses BagDetail.CREATOR to rebuild each element from its int, int, string layout.
  bagDetails = in.createTypedArrayList(BagDetail.CREATOR);
  dt = in.readString();
  HybridtypeID = in.readInt();
  Hybridtype = in.readString();
  price = in.readDouble();
  deductionType=in.readString();
 }

 public static final Creator<RecPurchasePayloadModel> CREATOR = new Creator<RecPurchasePayloadModel>() {
  @Override
  public RecPurchasePayloadModel createFromParcel(Parcel in) {
   return new RecPurchasePayloadModel(in);
  }

  @Override
  public RecPurchasePayloadModel[] newArray(int size) {
   return new RecPurchasePayloadModel[size];
  }
 };

 public String getFarmerID() {
  return farmerID;
 }

 public void setFarmerID(String farmerID) {
  this.farmerID = farmerID;
 }

 public String getCenterCode() {
  return centerCode;
 }

 public void setCenterCode(String centerCode) {
  this.centerCode = centerCode;
 }

 public String getToken() {
  return token;
 }

 public void setToken(String token) {
  this.token = token;
 }

 public String getPurchaseDate() {
  return purchaseDate;
 }

 public void setPurchaseDate(String purchaseDate) {
  this.purchaseDate = purchaseDate;
 }

 public int getComID() {
  return comID;
 }

 public void setComID(int comID) {
  this.comID = comID;
 }

 public String getComName() {
  return comName;
 }

 public void setComName(String comName) {
  this.comName = comName;
 }

 public Double getQuantity() {
  return quantity;
 }

 public void setQuantity(Double quantity) {
  this.quantity = quantity;
 }

 public String getFarmerSessionCode() {
  return farmerSessionCode;
 }

 public void setFarmerSessionCode(String farmerSessionCode) {
  this.farmerSessionCode = farmerSessionCode;
 }

 public String getCenterSessionCode() {
  return centerSessionCode;
 }

 public void setCenterSessionCode(String centerSessionCode) {
  this.centerSessionCode = centerSessionCode;
 }

 public String getTransactionID() {
  return transactionID;
 }

 public void setTransactionID(String transactionID) {
  this.transactionID = transactionID;
 }

 public String getPurchaseTransactionId() {
  return purchaseTransactionId;
 }

 public void setPurchaseTransactionId(String purchaseTransactionId) {
  this.purchaseTransactionId = purchaseTransactionId;
 }

 public Integer getShrivelledBroken() {
  return shrivelledBroken;
 }

 public void setShrivelledBroken(Integer shrivelledBroken) {
  this.shrivelledBroken = shrivelledBroken;
 }

 public Double getMoisture() {
  return moisture;
 }

 public void setMoisture(Double moisture) {
  this.moisture = moisture;
 }

 public Double getLuscharLoss() {
  return luscharLoss;
 }

 public void setLuscharLoss(Double luscharLoss) {
  this.luscharLoss = luscharLoss;
 }

 public Integer getWeevil() {
  return weevil;
 }

 public void setWeevil(Integer weevil) {
  this.weevil = weevil;
 }

 public Integer getWeevilseed() {
  return weevilseed;
 }

 public void setWeevilseed(Integer weevilseed) {
  this.weevilseed = weevilseed;
 }


 public Integer getUnloading() {
  return unloading;
 }

 public void setUnloading(Integer unloading) {
  this.unloading = unloading;
 }

 public Integer getManakStandard() {
  return manakStandard;
 }

 public void setManakStandard(Integer manakStandard) {
  this.manakStandard = manakStandard;
 }

 public List<BagDetail> getBagDetails() {
  return bagDetails;
 }

 public void setBagDetails(List<BagDetail> bagDetails) {
  this.bagDetails = bagDetails;
 }

 public String getDt() {
  return dt;
 }

 public void setDt(String dt) {
  this.dt = dt;
 }

 public int getHybridtypeID() {
  return HybridtypeID;
 }

 public void setHybridtypeID(int hybridtypeID) {
  HybridtypeID = hybridtypeID;
 }

 public String getHybridtype() {
  return Hybridtype;
 }

 public void setHybridtype(String hybridtype) {
  Hybridtype = hybridtype;
 }
 public double getPrice() {
  return price;
 }

 public void setPrice(double price) {
  this.price = price;
 }

 public String getDeductionType() {
  return deductionType;
 }

 public void setDeductionType(String deductionType) {
  this.deductionType = deductionType;
 }

 /**
  * Returns 0 because no file descriptors are written into the parcel.
  */
 @Override
 public int describeContents() {
  return 0;
 }

 /**
  * Writes the fields in exactly the order the Parcel constructor reads them; changing this
  * sequence without changing the constructor corrupts every field after the change.
  */
 @Override
 public void writeToParcel(Parcel parcel, int flags) {
  parcel.writeString(farmerID);
  parcel.writeString(centerCode);
  parcel.writeString(token);
  parcel.writeString(purchaseDate);
  parcel.writeInt(comID);
  parcel.writeString(comName);
  // Writes a single 0 byte for null so the reader can tell absence from a stored value; for 0.0 it
  // writes byte 1 and then 0.0, which keeps zero distinct from null.
  if (quantity == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeDouble(quantity);
  }
  parcel.writeString(farmerSessionCode);
  parcel.writeString(centerSessionCode);
  parcel.writeString(transactionID);
  parcel.writeString(purchaseTransactionId);
  // Each boxed quality field follows the same flag-then-value pattern, and unboxing is reached
  // only when the field is not null, so no NullPointerException arises here.
  if (shrivelledBroken == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeInt(shrivelledBroken);
  }
  if (moisture == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeDouble(moisture);
  }
  if (luscharLoss == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeDouble(luscharLoss);
  }
  if (weevil == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeInt(weevil);
  }
  if (weevilseed == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeInt(weevilseed);
  }
  if (unloading == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeInt(unloading);
  }
  if (manakStandard == null) {
   parcel.writeByte((byte) 0);
  } else {
   parcel.writeByte((byte) 1);
   parcel.writeInt(manakStandard);
  }
  // A null list is written as a -1 marker that createTypedArrayList turns back into null; each
  // element is written through BagDetail.writeToParcel.
  parcel.writeTypedList(bagDetails);
  parcel.writeString(dt);
  parcel.writeInt(HybridtypeID);
  parcel.writeString(Hybridtype);
  // price is a primitive double, so it is always written and never needs a flag byte.
  parcel.writeDouble(price);
  parcel.writeString(deductionType);
 }
}

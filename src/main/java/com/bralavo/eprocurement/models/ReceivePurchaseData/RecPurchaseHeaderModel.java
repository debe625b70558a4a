package com.bralavo.eprocurement.models.ReceivePurchaseData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON key FarmerPurchaseDtl maps to the oTPDtls field; the purchase details travel as one
 * string beside an Id and a CheckSum.
 */
public class RecPurchaseHeaderModel {
 @SerializedName("Id")
 @Expose
 private String id;
 @SerializedName("FarmerPurchaseDtl")
 @Expose
 private String oTPDtls;
 @SerializedName("CheckSum")
 @Expose
 private String checkSum;

 public String getId() {
  return id;
 }

 public void setId(String id) {
  this.id = id;
 }

 public String getoTPDtls() {
  return oTPDtls;
 }

 public void setoTPDtls(String oTPDtls) {
  this.oTPDtls = oTPDtls;
 }

 public String getCheckSum() {
  return checkSum;
 }

 public void setCheckSum(String checkSum) {
  this.checkSum = checkSum;
 }

 @Override
 public String toString() {
  return "RecPurchaseHeaderModel{" +
          "id='" + id + '\'' +
          ", oTPDtls='" + oTPDtls + '\'' +
          ", checkSum='" + checkSum + '\'' +
          '}';
 }
}

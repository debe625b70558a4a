/*
 * Wraps a server reply whose Data array Gson maps to ReceivePurchaseDataModel entries, alongside
 * respCode and respMessage.
 */
package com.bralavo.eprocurement.models.ReceivePurchaseData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceivePurchaseResModel {
 @SerializedName("respCode")
 @Expose
 private String respCode;
 @SerializedName("respMessage")
 @Expose
 private String respMessage;
 /**
  * Null when the reply has no Data key, so code reading the entries must check for null first.
  */
 @SerializedName("Data")
 @Expose
 private List<ReceivePurchaseDataModel> data = null;

 public String getRespCode() {
  return respCode;
 }

 public void setRespCode(String respCode) {
  this.respCode = respCode;
 }

 public String getRespMessage() {
  return respMessage;
 }

 public void setRespMessage(String respMessage) {
  this.respMessage = respMessage;
 }

 public List<ReceivePurchaseDataModel> getData() {
  return data;
 }

 public void setData(List<ReceivePurchaseDataModel> data) {
  this.data = data;
 }

 /**
  * Prints the list through each ReceivePurchaseDataModel's own toString.
  */
 @Override
 public String toString() {
  return "ReceivePurchaseResModel{" +
          "respCode='" + respCode + '\'' +
          ", respMessage='" + respMessage + '\'' +
          ", data=" + data +
          '}';
 }
}

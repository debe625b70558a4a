/*
 * Wraps a server reply: Gson fills respCode and respMessage and maps the Data array to a list of
 * bag entries.
 */
package com.bralavo.eprocurement.models.GunnyBagMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GunnyBagResponseModel {
 @SerializedName("respCode")
 @Expose
 private String respCode;
 @SerializedName("respMessage")
 @Expose
 private String respMessage;
 /**
  * Stays null when the reply has no Data key, so callers must check for null before iterating.
  */
 @SerializedName("Data")
 @Expose
 private List<GunneyBagDataModel> data = null;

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

 public List<GunneyBagDataModel> getData() {
  return data;
 }

 public void setData(List<GunneyBagDataModel> data) {
  this.data = data;
 }

 /**
  * Includes the list, which prints each entry through its own toString.
  */
 @Override
 public String toString() {
  return "GunnyBagResponseModel{" +
          "respCode='" + respCode + '\'' +
          ", respMessage='" + respMessage + '\'' +
          ", data=" + data +
          '}';
 }
}

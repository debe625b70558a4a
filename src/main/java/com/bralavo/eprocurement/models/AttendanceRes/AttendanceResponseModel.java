/*
 * Holds a Gson-parsed server reply made of a response code, a message and a list of
 * FarmerSearchDataModel records under the JSON key Data. Gson fills the fields by their
 * @SerializedName keys, and callers then read them through the getters.
 */
package com.bralavo.eprocurement.models.AttendanceRes;

import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceResponseModel {

    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    @SerializedName("Data")
    @Expose
    private List<FarmerSearchDataModel> data = null;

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

    public List<FarmerSearchDataModel> getData() {
        return data;
    }

    public void setData(List<FarmerSearchDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FarmerSearchResModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

/*
 * Holds a response that Gson parses into a code, a message and the "Data" array, with each element
 * becoming a FarmerSearchDataModel in array order. FarmerSearchAttenResModel has the same shape
 * for the attendance records. A missing "Data" key leaves getData() returning null, not an empty
 * list.
 */
package com.bralavo.eprocurement.models.FarmerSearchPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmerSearchResModel {

    /**
     * The code is text, so a numeric JSON code such as 200 reads as "200" and must be compared as
     * a string.
     */
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    @SerializedName("Data")
    @Expose
    private List<FarmerSearchDataModel> data;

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
        // Dumps the whole response as one string, because the list's toString calls each record's
        // toString; a null list prints as data=null.
        return "FarmerSearchResModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

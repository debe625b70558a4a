/*
 * Wraps a server reply that lists hybrid entries: Gson fills respCode and respMessage and turns
 * the Data array into HybridDataModel objects.
 */
package com.bralavo.eprocurement.models.HybridMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HybridResponseModel {

    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Left null when Data is missing from the reply, while an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("Data")
    @Expose
    private List<HybridDataModel> data = null;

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

    public List<HybridDataModel> getData() {
        return data;
    }

    public void setData(List<HybridDataModel> data) {
        this.data = data;
    }


    /**
     * Shows both response fields and the list, whose entries print through
     * HybridDataModel.toString.
     */
    @Override
    public String toString() {
        return "HybridResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

/*
 * Holds the server reply for a commodity list: a response code, a message and the
 * CommodityDataModel entries under the JSON key Data. Gson fills it by the @SerializedName keys,
 * and toString prints all three fields.
 */
package com.bralavo.eprocurement.models.CommodityMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityResponseModel {

    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    @SerializedName("Data")
    @Expose
    private List<CommodityDataModel> data = null;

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

    public List<CommodityDataModel> getData() {
        return data;
    }

    public void setData(List<CommodityDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommodityResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

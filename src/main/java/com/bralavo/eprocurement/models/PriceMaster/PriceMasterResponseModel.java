/*
 * Holds a PriceMaster reply as Gson reads it: respCode and respMessage at the top level, and a
 * Data array of price entries that each carry a Rate. Gson fills each field by its SerializedName
 * key. The Expose marks keep the fields in when a Gson instance is built to use only exposed
 * fields.
 */
package com.bralavo.eprocurement.models.PriceMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PriceMaster response.
 */
public class PriceMasterResponseModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Keeps its null initializer when the reply has no Data key, so check it before reading any
     * entry.
     */
    @SerializedName("Data")
    @Expose
    private List<PriceMasterDataModel> data = null;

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

    public List<PriceMasterDataModel> getData() {
        return data;
    }

    public void setData(List<PriceMasterDataModel> data) {
        this.data = data;
    }

    /**
     * Prints the list through each entry's own toString, so the output reads like
     * data=[PriceMasterDataModel{rate=...}].
     */
    @Override
    public String toString() {
        return "PriceMasterResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The price entry; Rate is the price per quintal and stays null when absent.
     */
    public static class PriceMasterDataModel {
        @SerializedName("Rate")
        @Expose
        private Double rate;

        public Double getRate() {
            return rate;
        }

        public void setRate(Double rate) {
            this.rate = rate;
        }

        @Override
        public String toString() {
            return "PriceMasterDataModel{" +
                    "rate=" + rate +
                    '}';
        }
    }
}

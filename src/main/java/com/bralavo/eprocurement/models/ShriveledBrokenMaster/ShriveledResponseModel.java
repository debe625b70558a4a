/*
 * Holds a ShriveledBrokenMaster reply: respCode, respMessage and a Data list of deduction entries,
 * each filled by Gson from its keys.
 */
package com.bralavo.eprocurement.models.ShriveledBrokenMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ShriveledBrokenMaster response.
 */
public class ShriveledResponseModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Keeps its null initializer when Data is missing, so iterate only after a null check.
     */
    @SerializedName("Data")
    @Expose
    private List<ShriveledDataModel> data = null;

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

    public List<ShriveledDataModel> getData() {
        return data;
    }

    public void setData(List<ShriveledDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShriveledResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

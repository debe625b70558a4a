/*
 * Holds the reply to a verify request: respCode, respMessage and a Data list whose entries each
 * carry a session code.
 */
package com.bralavo.eprocurement.models.VerifyOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VerifyOTP / VerifyOTPAtten response.
 */
public class VerifyOtpResModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Null when Data is absent and possibly empty, so check both before reading the first session
     * code.
     */
    @SerializedName("Data")
    @Expose
    private List<VerifyOtpDataModel> data = null;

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

    public List<VerifyOtpDataModel> getData() {
        return data;
    }

    public void setData(List<VerifyOtpDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VerifyOtpResModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

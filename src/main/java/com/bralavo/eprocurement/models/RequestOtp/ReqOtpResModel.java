/*
 * Holds the reply to an OTP request as Gson reads it: respCode, respMessage and a Data list of
 * results carrying the OTP status and Transid.
 */
package com.bralavo.eprocurement.models.RequestOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SendOTP / RequestOTPAtten response.
 */
public class ReqOtpResModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Null when Data is absent and possibly empty when present, so check both before calling
     * get(0).
     */
    @SerializedName("Data")
    @Expose
    private List<ReqOtpDataModel> data = null;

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

    public List<ReqOtpDataModel> getData() {
        return data;
    }

    public void setData(List<ReqOtpDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReqOtpResModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}

package com.bralavo.eprocurement.models.VerifyOtp;

import com.bralavo.eprocurement.models.RequestOtp.ReqOtpPayloadModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * VerifyOTP payload: the SendOTP payload, with the typed Otp and the Transid that SendOTP returned.
 */
public class VerifyOtpPayloadModel extends ReqOtpPayloadModel {
    @SerializedName("Otp")
    @Expose
    private String otp;
    @SerializedName("Transid")
    @Expose
    private String transid;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }
}

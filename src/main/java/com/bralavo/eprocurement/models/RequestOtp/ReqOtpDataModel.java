/*
 * Gson fills one OTP request result from the OTPStatus and Transid keys; each stays a string and
 * is null when its key is missing.
 */
package com.bralavo.eprocurement.models.RequestOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One SendOTP / RequestOTPAtten result: OTPStatus "Y" when the OTP was sent.
 */
public class ReqOtpDataModel {
    @SerializedName("OTPStatus")
    @Expose
    private String oTPStatus;
    /**
     * This is the value a later verify payload sends back in its own Transid field, which ties the
     * typed OTP to this request.
     */
    @SerializedName("Transid")
    @Expose
    private String transid;

    public String getoTPStatus() {
        return oTPStatus;
    }

    public void setoTPStatus(String oTPStatus) {
        this.oTPStatus = oTPStatus;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    @Override
    public String toString() {
        return "ReqOtpDataModel{" +
                "oTPStatus='" + oTPStatus + '\'' +
                ", transid='" + transid + '\'' +
                '}';
    }
}

package com.bralavo.eprocurement.models.VerifyOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for VerifyOTP and VerifyOTPAtten: the encrypted payload travels as one OTPDtls
 * string beside an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class VerifyOtpHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("OTPDtls")
    @Expose
    private String oTPDtls;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getoTPDtls() {
        return oTPDtls;
    }

    public void setoTPDtls(String oTPDtls) {
        this.oTPDtls = oTPDtls;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "VerifyOtpHeaderModel{" +
                "id='" + id + '\'' +
                ", oTPDtls='" + oTPDtls + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

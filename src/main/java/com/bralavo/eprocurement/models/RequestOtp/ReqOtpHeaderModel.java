package com.bralavo.eprocurement.models.RequestOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for SendOTP and RequestOTPAtten: the encrypted payload travels as one SendSMS
 * string beside an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class ReqOtpHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("SendSMS")
    @Expose
    private String sendSMS;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(String sendSMS) {
        this.sendSMS = sendSMS;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "ReqOtpHeaderModel{" +
                "id='" + id + '\'' +
                ", sendSMS='" + sendSMS + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

/*
 * Gson writes this as the plain OTP request payload, keyed CenterCode, Dt, FarmerID, Token and
 * PurchaseTransactionId. VerifyOtpPayloadModel extends this class, so every field here also goes
 * into the verify payload, and a field added here changes both requests' JSON.
 */
package com.bralavo.eprocurement.models.RequestOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SendOTP / RequestOTPAtten payload.
 */
public class ReqOtpPayloadModel {
    @SerializedName("CenterCode")
    @Expose
    private String centerCode;
    @SerializedName("Dt")
    @Expose
    private String dt;
    @SerializedName("FarmerID")
    @Expose
    private String farmerID;
    @SerializedName("Token")
    @Expose
    private String token;
    /**
     * When not set, Gson's default settings leave this key out of the JSON rather than sending
     * null.
     */
    @SerializedName("PurchaseTransactionId")
    @Expose
    private String purchaseTransactionId;

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(String farmerID) {
        this.farmerID = farmerID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPurchaseTransactionId() {
        return purchaseTransactionId;
    }

    public void setPurchaseTransactionId(String purchaseTransactionId) {
        this.purchaseTransactionId = purchaseTransactionId;
    }
}

/*
 * Gson writes this as the plain RejectionDetails payload JSON, keyed FarmerID, CenterCode, Token,
 * Dt and ReasonOfRejection. There is no toString, so logging an instance prints only its class
 * name and hash.
 */
package com.bralavo.eprocurement.models.RejectionDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * RejectionDetails payload; ReasonOfRejection holds the chosen reason ids, each followed by '#'.
 */
public class RejectionDetailsPayloadModel {
    @SerializedName("FarmerID")
    @Expose
    private String farmerID;
    @SerializedName("CenterCode")
    @Expose
    private String centerCode;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("Dt")
    @Expose
    private String dt;
    /**
     * One string rather than a list: choosing ids 3 and 7 gives "3#7#". Left null, the key is
     * dropped by Gson's default settings, which omit null fields.
     */
    @SerializedName("ReasonOfRejection")
    @Expose
    private String reasonOfRejection;

    public String getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(String farmerID) {
        this.farmerID = farmerID;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getReasonOfRejection() {
        return reasonOfRejection;
    }

    public void setReasonOfRejection(String reasonOfRejection) {
        this.reasonOfRejection = reasonOfRejection;
    }
}

/*
 * Plain holder filled from a FarmerBiometricData reply through the Gson annotations: a response
 * code and a message, both kept as text, plus a list of FarmerBioRespData entries read from the
 * JSON key Data.
 */
package com.bralavo.eprocurement.models.FarmerBiometricData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * FarmerBiometricData response; its Data list holds the session code entries.
 */
public class FarmerBioResModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Starts null and stays null when the reply has no Data key, because Gson only sets keys it
     * finds, so callers must check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<FarmerBioRespData> sessionData = null;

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

    public List<FarmerBioRespData> getSessionData() {
        return sessionData;
    }

    public void setSessionData(List<FarmerBioRespData> sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so each entry's text comes from
        // FarmerBioRespData.
        return "FarmerBioResModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", sessionData=" + sessionData +
                '}';
    }
}

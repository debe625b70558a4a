/*
 * Holds the single SessionCode value that Gson reads from a reply; the field stays null when the
 * reply has no such key.
 */
package com.bralavo.eprocurement.models.FarmerBiometricData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmerBioRespData {

    @SerializedName("SessionCode")
    @Expose
    private String sessionCode;

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }
}

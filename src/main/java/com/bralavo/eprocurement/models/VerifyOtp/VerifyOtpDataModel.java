/*
 * Gson reads one VerifyOTP result into a single sessionCode string, which is null when the
 * SessionCode key is missing. No toString is declared, so a VerifyOtpResModel's toString shows
 * each entry only by class name and hash.
 */
package com.bralavo.eprocurement.models.VerifyOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One VerifyOTP result holding the farmer's SessionCode.
 */
public class VerifyOtpDataModel {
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

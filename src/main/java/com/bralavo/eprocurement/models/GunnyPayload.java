/*
 * Carries a center code and a date string for Gson under keys CenterCode and Dt; only centerCode
 * has @Expose, which matters when Gson filters on that annotation.
 */
package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GunnyPayload {

    @SerializedName("CenterCode")
    @Expose
    private String centerCode;
    @SerializedName(value = "Dt")
    private String date;

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Holds the login id and date text that, serialized as JSON under LoginId and Dt, form the Logout
 * request body; both setters store values unchanged.
 */
package com.bralavo.eprocurement.models.Logout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Logout payload.
 */
public class LogoutPayloadModel {
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("Dt")
    @Expose
    private String dt;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}

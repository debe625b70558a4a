/*
 * Carries the six fields of the Login request body, each a String mapped by @SerializedName to its
 * JSON key; the class only stores values and does no hashing itself.
 */
package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login payload: Password is md5(md5(password) + Salt) and Salt is md5 of random digits.
 */
public class PayLoadReqModel {
    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    @SerializedName("Dt")
    @Expose
    private String dt;
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    /**
     * Holds the finished hash, not the typed password; setPassword stores whatever string it
     * receives without hashing it.
     */
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * Must be the exact value that was mixed into Password, since the two only match when set from
     * one computation.
     */
    @SerializedName("Salt")
    @Expose
    private String salt;
    @SerializedName("Version")
    @Expose
    private String version;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

package com.bralavo.eprocurement.models.Logout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for Logout: the encrypted payload travels as one CenterLogout string beside an Id
 * and the MD5 CheckSum of the plain payload JSON.
 */
public class LogoutHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("CenterLogout")
    @Expose
    private String centerLogout;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCenterLogout() {
        return centerLogout;
    }

    public void setCenterLogout(String centerLogout) {
        this.centerLogout = centerLogout;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "LogoutHeaderModel{" +
                "id='" + id + '\'' +
                ", centerLogout='" + centerLogout + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for Login: the encrypted payload travels as one CenterLogin string beside an Id
 * and the MD5 CheckSum of the plain payload JSON.
 */
public class LoginHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("CenterLogin")
    @Expose
    private String centerLogin;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCenterLogin() {
        return centerLogin;
    }

    public void setCenterLogin(String centerLogin) {
        this.centerLogin = centerLogin;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "LoginHeaderModel{" +
                "id='" + id + '\'' +
                ", centerLogin='" + centerLogin + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

package com.bralavo.eprocurement.models.FarmerBiometricData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for FarmerBiometricData: the encrypted payload travels as one AuthDtl string
 * beside an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class FarmerBioHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("AuthDtl")
    @Expose
    private String authDtl;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthDtl() {
        return authDtl;
    }

    public void setAuthDtl(String authDtl) {
        this.authDtl = authDtl;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "FarmerBioHeaderModel{" +
                "id='" + id + '\'' +
                ", authDtl='" + authDtl + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

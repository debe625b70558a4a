package com.bralavo.eprocurement.models.FarmerSearchPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for FarmerDetails, FarmerSearchAtten and AttendanceStatus: the encrypted payload
 * travels as one FarmerDtl string beside an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class FarmerSearchHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("FarmerDtl")
    @Expose
    private String farmerDtl;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFarmerDtl() {
        return farmerDtl;
    }

    public void setFarmerDtl(String farmerDtl) {
        this.farmerDtl = farmerDtl;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "FarmerSearchHeaderModel{" +
                "id='" + id + '\'' +
                ", farmerDtl='" + farmerDtl + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

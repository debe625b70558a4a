package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for GunnyBagMaster: the encrypted payload travels as one BagDetails string beside
 * an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class GunnyHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("BagDetails")
    @Expose
    private String bagDetails;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBagDetails() {
        return bagDetails;
    }

    public void setBagDetails(String bagDetails) {
        this.bagDetails = bagDetails;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "GunnyHeaderModel{" +
                "id='" + id + '\'' +
                ", bagDetails='" + bagDetails + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

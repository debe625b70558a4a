package com.bralavo.eprocurement.models.RejectionDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for RejectionDetails: the encrypted payload travels as one RejectionDtl string
 * beside an Id and the MD5 CheckSum of the plain payload JSON.
 */
public class RejectionDetailsHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("RejectionDtl")
    @Expose
    private String rejectionDtl;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRejectionDtl() {
        return rejectionDtl;
    }

    public void setRejectionDtl(String rejectionDtl) {
        this.rejectionDtl = rejectionDtl;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "RejectionDetailsHeaderModel{" +
                "id='" + id + '\'' +
                ", rejectionDtl='" + rejectionDtl + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

package com.bralavo.eprocurement.models.HybridMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for HybridMaster: the encrypted payload travels as one HybridDtls string beside an
 * Id and the MD5 CheckSum of the plain payload JSON.
 */
public class HybridMasterHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("HybridDtls")
    @Expose
    private String hybridDtls;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHybridDtls() {
        return hybridDtls;
    }

    public void setHybridDtls(String hybridDtls) {
        this.hybridDtls = hybridDtls;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "HybridMasterHeaderModel{" +
                "id='" + id + '\'' +
                ", hybridDtls='" + hybridDtls + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

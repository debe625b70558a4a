/*
 * Carries three strings under the keys Id, PriceDtls and CheckSum, which Gson writes or parses as
 * one flat JSON object.
 */
package com.bralavo.eprocurement.models.PriceMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceMasterHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Declared as a String, so Gson maps the PriceDtls value as text; a nested JSON object under
     * this key would fail to parse into it.
     */
    @SerializedName("PriceDtls")
    @Expose
    private String priceDtls;
    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPriceDtls() {
        return priceDtls;
    }

    public void setPriceDtls(String priceDtls) {
        this.priceDtls = priceDtls;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        return "PriceMasterHeaderModel{" +
                "id='" + id + '\'' +
                ", priceDtls='" + priceDtls + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }
}

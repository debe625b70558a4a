/*
 * Maps one commodity entry, an Id and a NAME, between JSON and Java through Gson, and can also be
 * built directly with both values.
 */
package com.bralavo.eprocurement.models.CommodityMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommodityDataModel {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("NAME")
    @Expose
    private String nAME;

    /**
     * Gson can use this no-argument constructor when parsing; both fields stay null until the JSON
     * supplies them.
     */
    public CommodityDataModel() {
    }

    public CommodityDataModel(Integer id, String nAME) {
        this.id = id;
        this.nAME = nAME;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getnAME() {
        return nAME;
    }

    public void setnAME(String nAME) {
        this.nAME = nAME;
    }

    @Override
    public String toString() {
        return "CommodityDataModel{" +
                "id=" + id +
                ", nAME='" + nAME + '\'' +
                '}';
    }
}

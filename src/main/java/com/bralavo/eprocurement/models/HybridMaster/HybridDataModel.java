/*
 * Maps one ID and NAME pair from JSON into fields whose names match the keys.
 */
package com.bralavo.eprocurement.models.HybridMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HybridDataModel {

    @SerializedName("ID")
    @Expose
    private Integer ID;
    @SerializedName("NAME")
    @Expose
    private String NAME;

    /**
     * Gson uses this no-argument constructor, and the two-argument one lets code build entries
     * directly.
     */
    public HybridDataModel() {
    }

    public HybridDataModel(Integer ID, String NAME) {
        this.ID = ID;
        this.NAME = NAME;
    }

    public Integer getId() {
        return ID;
    }

    /**
     * Sets the same ID field that Gson fills from the ID key.
     */
    public void setId(Integer id) {
        this.ID = id;
    }

    public String getnAME() {
        return NAME;
    }

    public void setnAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public String toString() {
        return "CommodityDataModel{" +
                "ID=" + ID +
                ", NAME='" + NAME + '\'' +
                '}';
    }
}

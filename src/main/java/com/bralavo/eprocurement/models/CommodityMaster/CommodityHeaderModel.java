package com.bralavo.eprocurement.models.CommodityMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for CommodityMaster and RejectionMaster: only the encrypted Id; the request has no
 * payload.
 */
public class CommodityHeaderModel {
    @SerializedName("Id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CommodityHeaderModel{" +
                "id='" + id + '\'' +
                '}';
    }
}

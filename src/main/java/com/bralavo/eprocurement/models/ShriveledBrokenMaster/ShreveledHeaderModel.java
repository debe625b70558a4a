package com.bralavo.eprocurement.models.ShriveledBrokenMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request header for ShriveledBrokenMaster: only the encrypted Id; the request has no payload.
 */
public class ShreveledHeaderModel {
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
        return "ShreveledHeaderModel{" +
                "id='" + id + '\'' +
                '}';
    }
}

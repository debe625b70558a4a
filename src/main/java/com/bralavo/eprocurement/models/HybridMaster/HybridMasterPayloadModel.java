/*
 * Two text fields that, serialized under the keys CommId and Dt, make up the HybridMaster request
 * body; nothing here checks or formats them.
 */
package com.bralavo.eprocurement.models.HybridMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * HybridMaster payload; unlike PriceMasterPayloadModel, Dt is already formatted text.
 */
public class HybridMasterPayloadModel {
    @SerializedName("CommId")
    @Expose
    private String commId;
    @SerializedName("Dt")
    @Expose
    private String dt;

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getDt() {
        return dt;
    }

    /**
     * Stores the string as given, with no parsing or validation.
     */
    public void setDt(String dt) {
        this.dt = dt;
    }
}

/*
 * Pairs the CommId string with a Date under the key Dt for Gson.
 */
package com.bralavo.eprocurement.models.PriceMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PriceMasterPayloadModel {
    @SerializedName("CommId")
    @Expose
    private String commId;

    /**
     * Gson writes and reads this Date in whatever date format its instance is configured with.
     */
    @SerializedName("Dt")
    @Expose
    private Date dt;

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public Date getDt() {
        return dt;
    }

    public void setDt(Date dt) {
        this.dt = dt;
    }
}

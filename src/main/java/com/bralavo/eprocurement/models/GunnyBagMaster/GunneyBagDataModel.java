/*
 * Holds one bag entry that Gson maps from the keys BagCount, BagId and BagYear, plus a locally
 * kept entered count that no JSON key names.
 */
package com.bralavo.eprocurement.models.GunnyBagMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GunneyBagDataModel {
    @SerializedName("BagCount")
    @Expose
    private Integer bagCount;

    @SerializedName("BagId")
    @Expose
    private Integer bagId;

    @SerializedName("BagYear")
    @Expose
    private String bagYear;

    Integer enteredBagCount = 0;

    public Integer getEnteredBagCount() {
        return enteredBagCount;
    }

    public void setEnteredBagCount(Integer enteredBagCount) {
        this.enteredBagCount = enteredBagCount;
    }

    public Integer getBagCount() {
        return bagCount;
    }

    public void setBagCount(Integer bagCount) {
        this.bagCount = bagCount;
    }

    public Integer getBagId() {
        return bagId;
    }

    public void setBagId(Integer bagId) {
        this.bagId = bagId;
    }

    public String getBagYear() {
        return bagYear;
    }

    public void setBagYear(String bagYear) {
        this.bagYear = bagYear;
    }

    /**
     * Prints only bagId and bagYear; neither count appears in the output.
     */
    @Override
    public String toString() {
        return "GunneyBagDataModel{" +
                "bagId=" + bagId +
                ", bagYear='" + bagYear + '\'' +
                '}';
    }
}

/*
 * One deduction entry from the ShriveledBrokenMaster reply: an Id, a DeductionType label and an
 * integer DeductionValue. Gson can fill an instance through the no-arg constructor, while app code
 * can build one directly with the three-argument constructor.
 */
package com.bralavo.eprocurement.models.ShriveledBrokenMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One shrivelled/broken deduction entry.
 */
public class ShriveledDataModel {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("DeductionType")
    @Expose
    private String deductionType;
    /**
     * Boxed, so it is null when the key is missing, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("DeductionValue")
    @Expose
    private Integer deductionValue;

    /**
     * Gson can use this no-arg constructor when it builds instances.
     */
    public ShriveledDataModel() {
    }

    /**
     * Sets all three fields at once; any of them may be passed as null, since all three are boxed
     * or String.
     */
    public ShriveledDataModel(Integer id, String deductionType, Integer deductionValue) {
        this.id = id;
        this.deductionType = deductionType;
        this.deductionValue = deductionValue;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeductionType() {
        return deductionType;
    }

    public void setDeductionType(String deductionType) {
        this.deductionType = deductionType;
    }

    public Integer getDeductionValue() {
        return deductionValue;
    }

    public void setDeductionValue(Integer deductionValue) {
        this.deductionValue = deductionValue;
    }

    @Override
    public String toString() {
        return "ShriveledDataModel{" +
                "id=" + id +
                ", deductionType='" + deductionType + '\'' +
                ", deductionValue=" + deductionValue +
                '}';
    }
}

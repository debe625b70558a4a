/*
 * Holds one entry of the Data list in LoginResponseModel: center details, a token, crop details
 * and flags, all as Strings mapped by Gson. Implementing Serializable lets an instance travel in
 * an Intent extra or a Bundle. Every field is a String, so serialization needs no further types.
 * Accessors store and return values unchanged.
 */
package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDataNumModel implements Serializable {

    @SerializedName("CenterCode")
    @Expose
    private String centerCode;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("CentrePurchaseDate")
    @Expose
    private String centrePurchaseDate;
    /**
     * The field bioflag maps to JSON key BioAuthFlag, so the accessor names differ from the wire
     * key, and the value stays a raw String, not a boolean.
     */
    @SerializedName("BioAuthFlag")
    @Expose
    private String bioflag;
    /**
     * Keys Centrename and inchargename must keep this exact casing, since Gson matches keys
     * case-sensitively and a response spelled CentreName would leave the field null.
     */
    @SerializedName("Centrename")
    @Expose
    private String centreName;

    @SerializedName("inchargename")
    @Expose
    private String inchargeName;

    @SerializedName("CropYear")
    @Expose
    private String cropYear;

    @SerializedName("CropName")
    @Expose
    private String cropName;

    @SerializedName("Crop")
    @Expose
    private String crop;

    @SerializedName("DistrictName")
    @Expose
    private String districtName;

    /**
     * Kept as a String, so any check of whether the token is active has to compare the text,
     * because nothing is parsed here.
     */
    @SerializedName("TokenActive")
    @Expose
    private String tokenActive;

    /**
     * Accessors are not in field order, but each one reads or writes only its own field.
     */
    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public String getInchargeName() {
        return inchargeName;
    }

    public void setInchargeName(String inchargeName) {
        this.inchargeName = inchargeName;
    }

    public String getCropYear() {
        return cropYear;
    }

    public void setCropYear(String cropYear) {
        this.cropYear = cropYear;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCentrePurchaseDate() {
        return centrePurchaseDate;
    }

    public void setCentrePurchaseDate(String centrePurchaseDate) {
        this.centrePurchaseDate = centrePurchaseDate;
    }

    public String getBioflag() {
        return bioflag;
    }

    public void setBioflag(String bioflag) {
        this.bioflag = bioflag;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTokenActive() {
        return tokenActive;
    }

    public void setTokenActive(String tokenActive) {
        this.tokenActive = tokenActive;
    }

    /**
     * Prints all eleven fields, token included, with each value in single quotes and null shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "LoginDataNumModel{" +
                "centerCode='" + centerCode + '\'' +
                ", token='" + token + '\'' +
                ", centrePurchaseDate='" + centrePurchaseDate + '\'' +
                ", bioflag='" + bioflag + '\'' +
                ", centreName='" + centreName + '\'' +
                ", inchargeName='" + inchargeName + '\'' +
                ", cropYear='" + cropYear + '\'' +
                ", cropName='" + cropName + '\'' +
                ", crop='" + crop + '\'' +
                ", districtName='" + districtName + '\'' +
                ", tokenActive='" + tokenActive + '\'' +
                '}';
    }
}

/*
 * Holds the values a caller sets before Gson turns the object into JSON. Gson writes each field
 * under the key in its @SerializedName: farmer ID, centre code, token, a Dt string, the centre
 * coordinates, a ManakStandard number and accuracy. The coordinates and Dt are plain text, so
 * their format is whatever the caller supplies. Nothing here checks that fields are filled; unset
 * strings stay null.
 */
package com.bralavo.eprocurement.models.FarmerSearchPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmerSearchPayloadModel {

    @SerializedName("FarmerID")
    @Expose
    private String farmerID;

    @SerializedName("CenterCode")
    @Expose
    private String centerCode;

    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("Dt")
    @Expose
    private String dt;

    /**
     * Latitude and longitude are strings, not numbers, so Gson writes them quoted, as in
     * "Centerlatitude": "21.5", whatever text the caller supplies.
     */
    @SerializedName("Centerlatitude")
    @Expose
    private String centerlatitude;

    @SerializedName("Centerlongitude")
    @Expose
    private String centerlongitude;

    /**
     * This is a boxed Integer, so an unset value stays null. Gson drops null members by default,
     * so the ManakStandard key is then left out rather than sent as 0.
     */
    @SerializedName("ManakStandard")
    @Expose
    private Integer manakStandard;

    /**
     * This is a primitive float, so an unset accuracy is still written, as 0.0. It goes under the
     * lower-case key "accuracy", unlike the capitalised keys around it.
     */
    @SerializedName("accuracy")
    @Expose
    private float accuracy;

    public String getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(String farmerID) {
        this.farmerID = farmerID;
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

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getCenterlatitude() {
        return centerlatitude;
    }

    public void setCenterlatitude(String centerlatitude) {
        this.centerlatitude = centerlatitude;
    }

    public String getCenterlongitude() {
        return centerlongitude;
    }

    public void setCenterlongitude(String centerlongitude) {
        this.centerlongitude = centerlongitude;
    }

    public Integer getManakStandard() {
        return manakStandard;
    }

    public void setManakStandard(Integer manakStandard) {
        this.manakStandard = manakStandard;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Concatenates the fields into one line. An unset string prints inside the quotes as the word
     * null, as in dt='null', so it can look like real text.
     */
    @Override
    public String toString() {
        return "FarmerSearchPayload{" +
                "farmerID='" + farmerID + '\'' +
                ", centerCode='" + centerCode + '\'' +
                ", token='" + token + '\'' +
                ", dt='" + dt + '\'' +
                ", centerlatitude='" + centerlatitude + '\'' +
                ", centerlongitude='" + centerlongitude + '\'' +
                ", manakStandard=" + manakStandard +
                '}';
    }

}

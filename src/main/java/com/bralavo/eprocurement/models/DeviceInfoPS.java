/*
 * Holds device status, network details, location values and app settings as a plain bean that Gson
 * maps to and from JSON. Each field pairs a @SerializedName key with @Expose, so it still takes
 * part when a Gson instance is set to skip fields without @Expose. Getters and setters read and
 * write their field with no checks or conversion, so any value, null included, passes through
 * unchanged. toString prints only a subset of the fields.
 */
package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoPS {

    @SerializedName("hhdid")
    @Expose
    private String hhdid;
    @SerializedName("serialNo")
    @Expose
    private String serialNo;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("centerCode")
    @Expose
    private String centerCode;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("rhmsVersion")
    @Expose
    private String rhmsVersion;
    @SerializedName("rdVersion")
    @Expose
    private String rdVersion;
    @SerializedName("rdsstatus")
    @Expose
    private String rdsstatus;
    /**
     * dateTime and the other date and time fields are kept as raw strings, and this class neither
     * parses nor checks their format.
     */
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("batteryStatus")
    @Expose
    private String batteryStatus;
    @SerializedName("networkOperator")
    @Expose
    private String networkOperator;
    @SerializedName("simStrength")
    @Expose
    private String simStrength;
    /**
     * Primitive double, so when the key is missing from parsed JSON it stays 0.0 rather than null,
     * and a reading of 0.0 may mean the key was absent.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * Network addresses are plain strings, and no address format is checked.
     */
    @SerializedName("ipAddress")
    @Expose
    private String ipAddress;
    @SerializedName("macAddress")
    @Expose
    private String macAddress;
    @SerializedName("privateIp")
    @Expose
    private String privateIp;
    @SerializedName("uploadUrl")
    @Expose
    private String uploadUrl;
    @SerializedName("remoteUrl")
    @Expose
    private String remoteUrl;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("scannerId")
    @Expose
    private String scannerId;
    @SerializedName("lastPurchaseDt")
    @Expose
    private String lastPurchaseDt;

    @SerializedName("providerName")
    @Expose
    private String providerName;

    @SerializedName("lastLocationDatetime")
    @Expose
    private String lastLocationDatetime;

    @SerializedName("loginId")
    @Expose
    private String loginId;

    /**
     * Primitive float that defaults to 0.0 when absent, while lastForeGroundaccuracy below is a
     * String, so the two accuracy values are held in different types.
     */
    @SerializedName("accuracy")
    @Expose
    private float  accuracy;

    @SerializedName("lastForeGroundaccuracy")
    @Expose
    private String lastForeGroundaccuracy;

    /**
     * The JSON key is lastForeGroundage with a lowercase a, unlike the field name
     * lastForeGroundAge; Gson matches keys case-sensitively, so the annotation string must stay
     * exactly as written.
     */
    @SerializedName("lastForeGroundage")
    @Expose
    private String lastForeGroundAge;

    @SerializedName("lastForeGroundLocationDatetime")
    @Expose
    private String lastForeGroundLocationDatetime;

    @SerializedName("lastForeGroundPosLocationDatetime")
    @Expose
    private String lastForeGroundPosLocationDatetime;

    /**
     * Center coordinates are Strings, unlike the double latitude and longitude above, so any
     * numeric comparison between them needs a parse first.
     */
    @SerializedName("centerLatitude")
    @Expose
    private String centerLatitude;

    @SerializedName("centerLongitude")
    @Expose
    private String centerLongitude;


    /**
     * Boxed Long, so it is null when the key is absent or null in the JSON, and unboxing it to
     * long without a check throws NullPointerException.
     */
    @SerializedName("procuredCount")
    @Expose
    private Long procuredCount;



    public String getHhdid() {
        return hhdid;
    }

    /**
     * Stores the argument as given, with no trimming, validation or null check, and the same holds
     * for every setter in this class.
     */
    public void setHhdid(String hhdid) {
        this.hhdid = hhdid;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getRhmsVersion() {
        return rhmsVersion;
    }

    public void setRhmsVersion(String rhmsVersion) {
        this.rhmsVersion = rhmsVersion;
    }

    public String getRdVersion() {
        return rdVersion;
    }

    public void setRdVersion(String rdVersion) {
        this.rdVersion = rdVersion;
    }

    public String getRdsstatus() {
        return rdsstatus;
    }

    public void setRdsstatus(String rdsstatus) {
        this.rdsstatus = rdsstatus;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public String getSimStrength() {
        return simStrength;
    }

    public void setSimStrength(String simStrength) {
        this.simStrength = simStrength;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Accepts any double, including NaN or values outside the minus 90 to 90 range, since no
     * bounds are enforced.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPrivateIp() {
        return privateIp;
    }

    public void setPrivateIp(String privateIp) {
        this.privateIp = privateIp;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScannerId() {
        return scannerId;
    }

    public void setScannerId(String scannerId) {
        this.scannerId = scannerId;
    }

    public String getLastPurchaseDt() {
        return lastPurchaseDt;
    }

    public void setLastPurchaseDt(String lastPurchaseDt) {
        this.lastPurchaseDt = lastPurchaseDt;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getLastLocationDatetime() {
        return lastLocationDatetime;
    }

    public void setLastLocationDatetime(String lastLocationDatetime) {
        this.lastLocationDatetime = lastLocationDatetime;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Stored as passed, so a negative or NaN accuracy is kept without complaint.
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getLastForeGroundaccuracy() {
        return lastForeGroundaccuracy;
    }

    public void setLastForeGroundaccuracy(String lastForeGroundaccuracy) {
        this.lastForeGroundaccuracy = lastForeGroundaccuracy;
    }

    public String getLastForeGroundAge() {
        return lastForeGroundAge;
    }

    public void setLastForeGroundAge(String lastForeGroundAge) {
        this.lastForeGroundAge = lastForeGroundAge;
    }

    public String getLastForeGroundLocationDatetime() {
        return lastForeGroundLocationDatetime;
    }

    public void setLastForeGroundLocationDatetime(String lastForeGroundLocationDatetime) {
        this.lastForeGroundLocationDatetime = lastForeGroundLocationDatetime;
    }

    public String getLastForeGroundPosLocationDatetime() {
        return lastForeGroundPosLocationDatetime;
    }

    public void setLastForeGroundPosLocationDatetime(String lastForeGroundPosLocationDatetime) {
        this.lastForeGroundPosLocationDatetime = lastForeGroundPosLocationDatetime;
    }

    public String getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(String centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public String getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(String centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public Long getProcuredCount() {
        return procuredCount;
    }

    /**
     * Passing null clears the count, and getProcuredCount then returns null rather than zero.
     */
    public void setProcuredCount(Long procuredCount) {
        this.procuredCount = procuredCount;
    }

    /**
     * Prints the twenty-two fields from hhdid through lastPurchaseDt; providerName, loginId,
     * accuracy, the later location fields, the center coordinates and procuredCount are not
     * included.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes, so a null prints as 'null', while latitude
        // and longitude print unquoted, for example latitude=17.4.
        return "DeviceInfoPS{" +
                "hhdid='" + hhdid + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", model='" + model + '\'' +
                ", centerCode='" + centerCode + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", rhmsVersion='" + rhmsVersion + '\'' +
                ", rdVersion='" + rdVersion + '\'' +
                ", rdsstatus='" + rdsstatus + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", batteryStatus='" + batteryStatus + '\'' +
                ", networkOperator='" + networkOperator + '\'' +
                ", simStrength='" + simStrength + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", ipAddress='" + ipAddress + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", privateIp='" + privateIp + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", language='" + language + '\'' +
                ", scannerId='" + scannerId + '\'' +
                ", lastPurchaseDt='" + lastPurchaseDt + '\'' +
                '}';
    }
}

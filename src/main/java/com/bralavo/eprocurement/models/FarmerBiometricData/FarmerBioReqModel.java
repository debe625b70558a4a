/*
 * Collects the values of one request body as a Gson-mapped object: company code and token,
 * transaction identifiers, device identifiers, encrypted payload strings, location values, and
 * type and flag strings. There is no constructor beyond the implicit one, so every field starts
 * null, and a caller fills the fields it needs with setters before Gson turns the object into
 * JSON. The @SerializedName values, not the Java names, decide the JSON keys. Those keys mix
 * naming styles, so each key must match the receiving side character for character.
 */
package com.bralavo.eprocurement.models.FarmerBiometricData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmerBioReqModel {

    @SerializedName("company_code")
    @Expose
    private String companyCode;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * This key is PascalCase while neighbouring keys are snake_case; Gson matches keys
     * case-sensitively, so the exact spelling must be kept on both sides.
     */
    @SerializedName("PurchaseTransactionId")
    @Expose
    private String purchaseTransactionId;
    @SerializedName("device_mac_id")
    @Expose
    private String deviceMacId;
    /**
     * Serialized under the key IP_Address; the getter and setter names keep the field's lowercase
     * first letter, as getiPAddress.
     */
    @SerializedName("IP_Address")
    @Expose
    private String iPAddress;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("farmer_farmerRelationID")
    @Expose
    private String farmerFarmerRelationID;
    /**
     * The JSON key ends in a space, so Gson writes it as CentreCode followed by a space. When
     * reading, Gson fills this field only from a key spelled the same way, and a key without the
     * space leaves it null.
     */
    @SerializedName("CentreCode ")
    @Expose
    private String centreCode;
    /**
     * As with CentreCode, the key district_code carries a trailing space that is part of the name
     * Gson matches.
     */
    @SerializedName("district_code ")
    @Expose
    private String districtCode;
    @SerializedName("certificateIdentifier")
    @Expose
    private String certificateIdentifier;
    /**
     * This key also ends in a space, unlike the other encrypted-value keys certificateIdentifier,
     * encXMLPIDData and encryptedHmacBytes.
     */
    @SerializedName("encryptedSessionKey ")
    @Expose
    private String encryptedSessionKey;
    @SerializedName("encXMLPIDData")
    @Expose
    private String encXMLPIDData;
    @SerializedName("encryptedHmacBytes")
    @Expose
    private String encryptedHmacBytes;
    @SerializedName("rdsId")
    @Expose
    private String rdsId;
    @SerializedName("rdsVer")
    @Expose
    private String rdsVer;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("dc")
    @Expose
    private String dc;
    @SerializedName("mi")
    @Expose
    private String mi;
    @SerializedName("mc")
    @Expose
    private String mc;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("imei1")
    @Expose
    private String imei1;
    @SerializedName("imei2")
    @Expose
    private String imei2;
    /**
     * The six location values are boxed Double, so an unset one is null rather than 0.0. Gson with
     * default settings omits null fields from its output instead of writing null.
     */
    @SerializedName("latd")
    @Expose
    private Double latd;
    @SerializedName("latm")
    @Expose
    private Double latm;
    @SerializedName("lats")
    @Expose
    private Double lats;
    @SerializedName("longd")
    @Expose
    private Double longd;
    @SerializedName("longm")
    @Expose
    private Double longm;
    @SerializedName("longs")
    @Expose
    private Double longs;
    /**
     * Held as free-form strings; nothing in this class limits which values they take.
     */
    @SerializedName("authtype")
    @Expose
    private String authtype;
    @SerializedName("biotype")
    @Expose
    private String biotype;
    @SerializedName("bioflag")
    @Expose
    private String bioflag;
    /**
     * dtime and Dt are separate keys that Gson keeps apart; both are plain strings, so their
     * format is whatever the caller sets.
     */
    @SerializedName("dtime")
    @Expose
    private String dtime;
    @SerializedName("Dt")
    @Expose
    private String dt;

    /**
     * Getters and setters only read and replace the field; none validates, trims or copies its
     * argument, so a setter given null clears the value and Gson then leaves that key out.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPurchaseTransactionId() {
        return purchaseTransactionId;
    }

    public void setPurchaseTransactionId(String purchaseTransactionId) {
        this.purchaseTransactionId = purchaseTransactionId;
    }

    public String getDeviceMacId() {
        return deviceMacId;
    }

    public void setDeviceMacId(String deviceMacId) {
        this.deviceMacId = deviceMacId;
    }

    /**
     * Gson ignores accessors and reads the field directly, so renaming this method does not change
     * the JSON key IP_Address.
     */
    public String getiPAddress() {
        return iPAddress;
    }

    public void setiPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getFarmerFarmerRelationID() {
        return farmerFarmerRelationID;
    }

    public void setFarmerFarmerRelationID(String farmerFarmerRelationID) {
        this.farmerFarmerRelationID = farmerFarmerRelationID;
    }

    /**
     * The getter name has no trailing space; only the serialized key does, so Java callers are
     * unaffected by it.
     */
    public String getCentreCode() {
        return centreCode;
    }

    public void setCentreCode(String centreCode) {
        this.centreCode = centreCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getCertificateIdentifier() {
        return certificateIdentifier;
    }

    public void setCertificateIdentifier(String certificateIdentifier) {
        this.certificateIdentifier = certificateIdentifier;
    }

    public String getEncryptedSessionKey() {
        return encryptedSessionKey;
    }

    public void setEncryptedSessionKey(String encryptedSessionKey) {
        this.encryptedSessionKey = encryptedSessionKey;
    }

    public String getEncXMLPIDData() {
        return encXMLPIDData;
    }

    public void setEncXMLPIDData(String encXMLPIDData) {
        this.encXMLPIDData = encXMLPIDData;
    }

    public String getEncryptedHmacBytes() {
        return encryptedHmacBytes;
    }

    public void setEncryptedHmacBytes(String encryptedHmacBytes) {
        this.encryptedHmacBytes = encryptedHmacBytes;
    }

    public String getRdsId() {
        return rdsId;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    /**
     * Returns the boxed value, which is null until setLatd runs; unboxing it into a double at that
     * point throws NullPointerException.
     */
    public Double getLatd() {
        return latd;
    }

    public void setLatd(Double latd) {
        this.latd = latd;
    }

    public Double getLatm() {
        return latm;
    }

    public void setLatm(Double latm) {
        this.latm = latm;
    }

    public Double getLats() {
        return lats;
    }

    public void setLats(Double lats) {
        this.lats = lats;
    }

    public Double getLongd() {
        return longd;
    }

    public void setLongd(Double longd) {
        this.longd = longd;
    }

    public Double getLongm() {
        return longm;
    }

    public void setLongm(Double longm) {
        this.longm = longm;
    }

    public Double getLongs() {
        return longs;
    }

    public void setLongs(Double longs) {
        this.longs = longs;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getBiotype() {
        return biotype;
    }

    public void setBiotype(String biotype) {
        this.biotype = biotype;
    }

    public String getBioflag() {
        return bioflag;
    }

    public void setBioflag(String bioflag) {
        this.bioflag = bioflag;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    /**
     * Builds a one-line text of every field in declaration order, with null fields shown as null
     * and the Double values in Double.toString form; the token and encrypted strings appear as
     * held.
     */
    @Override
    public String toString() {
        return "FarmerBioReqModel{" +
                "companyCode='" + companyCode + '\'' +
                ", token='" + token + '\'' +
                ", purchaseTransactionId=" + purchaseTransactionId +
                ", deviceMacId='" + deviceMacId + '\'' +
                ", iPAddress='" + iPAddress + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", farmerFarmerRelationID='" + farmerFarmerRelationID + '\'' +
                ", centreCode='" + centreCode + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", certificateIdentifier='" + certificateIdentifier + '\'' +
                ", encryptedSessionKey='" + encryptedSessionKey + '\'' +
                ", encXMLPIDData='" + encXMLPIDData + '\'' +
                ", encryptedHmacBytes='" + encryptedHmacBytes + '\'' +
                ", rdsId='" + rdsId + '\'' +
                ", rdsVer='" + rdsVer + '\'' +
                ", dpId='" + dpId + '\'' +
                ", dc='" + dc + '\'' +
                ", mi='" + mi + '\'' +
                ", mc='" + mc + '\'' +
                ", bio='" + bio + '\'' +
                ", imei1='" + imei1 + '\'' +
                ", imei2='" + imei2 + '\'' +
                ", latd=" + latd +
                ", latm=" + latm +
                ", lats=" + lats +
                ", longd=" + longd +
                ", longm=" + longm +
                ", longs=" + longs +
                ", authtype='" + authtype + '\'' +
                ", biotype='" + biotype + '\'' +
                ", bioflag='" + bioflag + '\'' +
                ", dtime='" + dtime + '\'' +
                ", dt='" + dt + '\'' +
                '}';
    }
}

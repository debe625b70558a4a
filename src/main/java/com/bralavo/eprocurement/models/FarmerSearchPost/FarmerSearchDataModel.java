/*
 * Holds one farmer record that Gson reads from JSON and that FarmerSearchResModel keeps in its
 * "Data" list, one instance per array element. Each field takes the value of the key named in its
 * @SerializedName. Absent keys leave references null and the int relation ID at 0. Unlike
 * FarmerSearchAttenDataModel, this class has no token-validity or attendance fields, and its
 * bioType is mapped to the key "bioType". The accessors only pass references in and out, and
 * Serializable lets the record go through Java serialization.
 */
package com.bralavo.eprocurement.models.FarmerSearchPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the derived stream
 * version, and earlier serialized copies then fail to load.
 */
public class FarmerSearchDataModel implements Serializable {

    /**
     * A JSON number is also accepted here and stored as its text, so "FarmerID": 1024 becomes
     * "1024".
     */
    @SerializedName("FarmerID")
    @Expose
    private String farmerID;

    @SerializedName("FarmerName")
    @Expose
    private String farmerName;

    /**
     * These two fields start with a capital letter, unlike the rest, but their accessors follow
     * the usual getFarmerTokenNumber/setFarmerTokenQty form. The quantity is kept as text, so
     * parse it before doing arithmetic.
     */
    @SerializedName("FarmerTokenNumber")
    @Expose
    private String FarmerTokenNumber;

    @SerializedName("FarmerTokenQty")
    @Expose
    private String FarmerTokenQty;

    /**
     * These quantities are boxed Double, so a missing key leaves null. Unboxing null in arithmetic
     * throws NullPointerException, so check it first.
     */
    @SerializedName("Totalland")
    @Expose
    private Double totalland;

    @SerializedName("AvailableQty")
    @Expose
    private Double availableQty;

    @SerializedName("QtySold")
    @Expose
    private Double qtySold;

    @SerializedName("PFMSreturnname")
    @Expose
    private String pFMSreturnname;

    @SerializedName("NameVerificationStatus")
    @Expose
    private String nameVerificationStatus;

    @SerializedName("PurchaseTransactionId")
    @Expose
    private String purchaseTransactionId;

    /**
     * The JSON key LandKhata is stored in the field khatano and reached through getKhatano and
     * setKhatano, not through accessors named after the key.
     */
    @SerializedName("LandKhata")
    @Expose
    private String khatano;

    @SerializedName("CentreMgrName ")
    @Expose
    private String centreMgrName;

    /**
     * The account number is a String, so a quoted "0012345" keeps its leading zeros.
     */
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;

    @SerializedName("IFSC")
    @Expose
    private String iFSC;

    @SerializedName("BankName")
    @Expose
    private String bankName;



    @SerializedName("bioType")
    @Expose
    private String bioType;

    /**
     * This is a primitive int, so an absent FarmerRelationID leaves 0, which cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("FarmerRelationID")
    @Expose
    private int farmerRelationID;

    @SerializedName("RelativeName")
    @Expose
    private String relativeName;

    @SerializedName("RelationName")
    @Expose
    private String relationName;

    /**
     * This is a boxed Integer, so a missing Isrejected stays null. Testing it against an int
     * unboxes it and throws in that case.
     */
    @SerializedName("Isrejected")
    @Expose
    private Integer isrejected;

    @SerializedName("ReasonOfRejection")
    @Expose
    private String reasonOfRejection;

    @SerializedName("RejectedCenterName")
    @Expose
    private String rejectedCenterName;

    /**
     * The rejection date stays as raw text with no date parsing.
     */
    @SerializedName("RejectedDate")
    @Expose
    private String rejectedDate;

    public String getBioType()
    {
        return bioType;
    }

    public void setBioType(String bioType)
    {
        this.bioType = bioType;
    }

    public String getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(String farmerID) {
        this.farmerID = farmerID;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getiFSC() {
        return iFSC;
    }

    public void setiFSC(String iFSC) {
        this.iFSC = iFSC;
    }

    public Double getTotalland() {
        return totalland;
    }

    public void setTotalland(Double totalland) {
        this.totalland = totalland;
    }

    public Double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(Double availableQty) {
        this.availableQty = availableQty;
    }

    public Double getQtySold() {
        return qtySold;
    }

    public void setQtySold(Double qtySold) {
        this.qtySold = qtySold;
    }

    public String getpFMSreturnname() {
        return pFMSreturnname;
    }

    public void setpFMSreturnname(String pFMSreturnname) {
        this.pFMSreturnname = pFMSreturnname;
    }

    public String getNameVerificationStatus() {
        return nameVerificationStatus;
    }

    public void setNameVerificationStatus(String nameVerificationStatus) {
        this.nameVerificationStatus = nameVerificationStatus;
    }

    public String getPurchaseTransactionId() {
        return purchaseTransactionId;
    }

    public void setPurchaseTransactionId(String purchaseTransactionId) {
        this.purchaseTransactionId = purchaseTransactionId;
    }

    public String getKhatano() {
        return khatano;
    }

    public void setKhatano(String khatano) {
        this.khatano = khatano;
    }

    public String getCentreMgrName() {
        return centreMgrName;
    }

    public void setCentreMgrName(String centreMgrName) {
        this.centreMgrName = centreMgrName;
    }

    public int getFarmerRelationID() {
        return farmerRelationID;
    }

    public void setFarmerRelationID(int farmerRelationID) {
        this.farmerRelationID = farmerRelationID;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public Integer getIsrejected() {
        return isrejected;
    }

    public void setIsrejected(Integer isrejected) {
        this.isrejected = isrejected;
    }

    public String getReasonOfRejection() {
        return reasonOfRejection;
    }

    public void setReasonOfRejection(String reasonOfRejection) {
        this.reasonOfRejection = reasonOfRejection;
    }

    public String getRejectedCenterName() {
        return rejectedCenterName;
    }

    public void setRejectedCenterName(String rejectedCenterName) {
        this.rejectedCenterName = rejectedCenterName;
    }

    public String getRejectedDate() {
        return rejectedDate;
    }

    public void setRejectedDate(String rejectedDate) {
        this.rejectedDate = rejectedDate;
    }

    public String getFarmerTokenNumber() {
        return FarmerTokenNumber;
    }

    /**
     * No "this." is needed here because the parameter starts in lower case and the field in upper
     * case, so the bare name on the left refers to the field.
     */
    public void setFarmerTokenNumber(String farmerTokenNumber) {
        FarmerTokenNumber = farmerTokenNumber;
    }

    public String getFarmerTokenQty() {
        return FarmerTokenQty;
    }

    public void setFarmerTokenQty(String farmerTokenQty) {
        FarmerTokenQty = farmerTokenQty;
    }

    /**
     * Covers every field except bioType. The two token fields come last and unquoted, so an unset
     * one prints FarmerTokenNumber=null, while the int relation ID prints in quotes, as in
     * farmerRelationID='0'.
     */
    @Override
    public String
    toString() {
        return "FarmerSearchDataModel{" +
                "farmerID='" + farmerID + '\'' +
                ", farmerName='" + farmerName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", iFSC='" + iFSC + '\'' +
                ", totalland=" + totalland +
                ", availableQty=" + availableQty +
                ", qtySold=" + qtySold +
                ", pFMSreturnname='" + pFMSreturnname + '\'' +
                ", nameVerificationStatus='" + nameVerificationStatus + '\'' +
                ", purchaseTransactionId=" + purchaseTransactionId +
                ", khatano='" + khatano + '\'' +
                ", centreMgrName='" + centreMgrName + '\'' +
                ", farmerRelationID='" + farmerRelationID + '\'' +
                ", relativeName='" + relativeName + '\'' +
                ", relationName='" + relationName + '\'' +
                ", isrejected=" + isrejected +
                ", reasonOfRejection='" + reasonOfRejection + '\'' +
                ", rejectedCenterName='" + rejectedCenterName + '\'' +
                ", rejectedDate=" + rejectedDate +
                ", FarmerTokenNumber=" + FarmerTokenNumber +
                ", FarmerTokenQty=" + FarmerTokenQty +
                '}';
    }

}

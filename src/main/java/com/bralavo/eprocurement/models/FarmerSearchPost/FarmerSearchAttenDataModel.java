/*
 * Holds one farmer record that Gson reads from JSON. Each field takes the value of the key named
 * in its @SerializedName, and stays null when that key is absent (0 for the int relation ID).
 * FarmerSearchAttenResModel carries a list of these under its "Data" key, so one instance is
 * created per array element. Compared with FarmerSearchDataModel, this class adds token validity
 * and an attendance transaction ID, and its bioType carries no Gson annotations. The accessors
 * only pass references in and out, and Serializable lets the whole record go through Java
 * serialization.
 */
package com.bralavo.eprocurement.models.FarmerSearchPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives the stream version from the class
 * structure. Adding or removing a field therefore changes that version, and copies serialized
 * before the change no longer load.
 */
public class FarmerSearchAttenDataModel  implements Serializable {

    /**
     * Gson's string adapter also accepts a JSON number here, so "FarmerID": 1024 reads back as the
     * text "1024" instead of failing.
     */
    @SerializedName("FarmerID")
    @Expose
    private String farmerID;

    @SerializedName("FarmerName")
    @Expose
    private String farmerName;

    /**
     * The token number, validity and quantity are all kept as text. A caller that compares or sums
     * them must parse them first, and a numeric JSON value such as 12.50 keeps its literal digits
     * "12.50".
     */
    @SerializedName("FarmerTokenNumber")
    @Expose
    private String farmerTokenNumber;

    @SerializedName("FarmerTokenValid")
    @Expose
    private String farmerTokenValid;

    @SerializedName("FarmerTokenQty")
    @Expose
    private String farmerTokenQty;

    /**
     * Only this attendance variant has this key. The plain FarmerSearchDataModel has no field for
     * it, so parsing the same JSON into that class drops the value.
     */
    @SerializedName("AttendanceTransactionId")
    @Expose
    private String attendanceTransactionId;

    /**
     * These quantities are boxed Double rather than double, so a missing or null Totalland,
     * AvailableQty or QtySold stays null. Unboxing such a value in arithmetic throws
     * NullPointerException, so check for null before using it.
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

    /**
     * The name returned for comparison and the verification status are opaque strings. No parsing
     * or checking happens here, so any value the JSON carries is stored as is.
     */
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
     * The JSON key LandKhata lands in a field named khatano, reached through getKhatano and
     * setKhatano. Searching the code for the key name will not find these accessors.
     */
    @SerializedName("LandKhata")
    @Expose
    private String khatano;

    @SerializedName("CentreMgrName ")
    @Expose
    private String centreMgrName;

    /**
     * The account number is a String, so a quoted value like "0012345" keeps the leading zeros
     * that a numeric type would drop.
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



    private String bioType;

    /**
     * This is a primitive int, so an absent key leaves it at 0, and 0 cannot be told apart from a
     * missing relation.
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
     * Unlike farmerRelationID, this is a boxed Integer, so it is null when the key is absent.
     * Comparing it with == against an int literal unboxes it and throws NullPointerException in
     * that case.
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
     * The rejection date is raw text with no parsing or format check. Any ordering or date
     * arithmetic on it is up to the caller.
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
        return farmerTokenNumber;
    }

    public void setFarmerTokenNumber(String farmerTokenNumber) {
        this.farmerTokenNumber = farmerTokenNumber;
    }

    public String getFarmerTokenValid() {
        return farmerTokenValid;
    }

    public void setFarmerTokenValid(String farmerTokenValid) {
        this.farmerTokenValid = farmerTokenValid;
    }

    public String getFarmerTokenQty() {
        return farmerTokenQty;
    }

    public void setFarmerTokenQty(String farmerTokenQty) {
        this.farmerTokenQty = farmerTokenQty;
    }

    public String getAttendanceTransactionId() {
        return attendanceTransactionId;
    }

    public void setAttendanceTransactionId(String attendanceTransactionId) {
        this.attendanceTransactionId = attendanceTransactionId;
    }

    /**
     * Builds a one-line dump by string concatenation and covers every field except bioType. Unset
     * references print as null, as in totalland=null. The relation ID is wrapped in quotes even
     * though it is an int, so an unset one prints as farmerRelationID='0'.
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
                ", farmerTokenNumber='" + farmerTokenNumber + '\'' +
                ", farmerTokenQty='" + farmerTokenQty + '\'' +
                ", farmerTokenValid='" + farmerTokenValid + '\'' +
                ", attendanceTransactionId='" + attendanceTransactionId + '\'' +
                ", relationName='" + relationName + '\'' +
                ", isrejected=" + isrejected +
                ", reasonOfRejection='" + reasonOfRejection + '\'' +
                ", rejectedCenterName='" + rejectedCenterName + '\'' +
                ", rejectedDate=" + rejectedDate +
                '}';
    }

}

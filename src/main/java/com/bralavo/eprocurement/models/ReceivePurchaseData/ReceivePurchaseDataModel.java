/*
 * Carries one purchase result from the server reply to later screens. Gson fills the three keyed
 * fields, app code sets the rest through setters, and Java serialization copies the whole object
 * when it is passed on. Every field is a String, Double or double, all of which are Serializable,
 * so writing the object works. A new field of a type that is not Serializable would make writing
 * it throw NotSerializableException.
 */
package com.bralavo.eprocurement.models.ReceivePurchaseData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Purchase result, passed on to the receipt screens as a Serializable extra. PurchaseID,
 * PaybleAmount and CenterName come from the server; the other fields are filled in by the app.
 */
public class ReceivePurchaseDataModel implements Serializable {
    @SerializedName("PurchaseID")
    @Expose
    private String purchaseID;
    /**
     * Kept as the server's text, so code doing arithmetic must parse it and must handle a null or
     * non-numeric value.
     */
    @SerializedName("PaybleAmount")
    @Expose
    private String paybleAmount;
    @SerializedName("CenterName")
    @Expose
    private String centerName;
    /**
     * Has no SerializedName or Expose, so a Gson set to use only exposed fields skips this field
     * and the three below it. A default Gson maps it by the field name farmerName.
     */
    private String farmerName;
    /**
     * Boxed, so it stays null until set; unboxing that null in arithmetic throws
     * NullPointerException.
     */
    private Double qty;
    private String typeOfFood;
    /**
     * Primitive, so it reads 0.0 until setPrice is called and cannot tell an unset price from a
     * real zero.
     */
    private double price;

    public String getPurchaseID() {
        return purchaseID;
    }

    public void setPurchaseID(String purchaseID) {
        this.purchaseID = purchaseID;
    }

    public String getPaybleAmount() {
        return paybleAmount;
    }

    public void setPaybleAmount(String paybleAmount) {
        this.paybleAmount = paybleAmount;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getTypeOfFood() {
        return typeOfFood;
    }

    public void setTypeOfFood(String typeOfFood) {
        this.typeOfFood = typeOfFood;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "ReceivePurchaseDataModel{" +
                "purchaseID='" + purchaseID + '\'' +
                ", paybleAmount='" + paybleAmount + '\'' +
                ", centerName='" + centerName + '\'' +
                ", farmerName='" + farmerName + '\'' +
                ", qty=" + qty +
                ", typeOfFood='" + typeOfFood + '\'' +
                ", price=" + price +
                '}';
    }
}

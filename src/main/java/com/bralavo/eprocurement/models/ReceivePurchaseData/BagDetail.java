/*
 * Holds one bag line under the keys BagId, BagCount and BagYear for Gson, and implements
 * Parcelable so lists of it can travel inside RecPurchasePayloadModel between Android components.
 * The Parcel constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package com.bralavo.eprocurement.models.ReceivePurchaseData;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BagDetail implements Parcelable {

    /**
     * Primitive ints, so a missing key leaves 0 rather than null, and the parcel needs no presence
     * byte for them.
     */
    @SerializedName("BagId")
    @Expose
    private int bagId;
    @SerializedName("BagCount")
    @Expose
    private int bagCount;
    @SerializedName("BagYear")
    @Expose
    private String bagYear;

    public BagDetail(int bagId, int bagCount, String bagYear) {
        this.bagId = bagId;
        this.bagCount = bagCount;
        this.bagYear = bagYear;
    }

    /**
     * Must read int, int, string in the same sequence as writeToParcel; reordering either side
     * shifts every value into the wrong field.
     */
    protected BagDetail(Parcel in) {
        bagId = in.readInt();
        bagCount = in.readInt();
        bagYear = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, including each element restored by
     * createTypedArrayList.
     */
    public static final Creator<BagDetail> CREATOR = new Creator<BagDetail>() {
        @Override
        public BagDetail createFromParcel(Parcel in) {
            return new BagDetail(in);
        }

        @Override
        public BagDetail[] newArray(int size) {
            return new BagDetail[size];
        }
    };

    public int getBagId() {
        return bagId;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public String getBagYear() {
        return bagYear;
    }

    public void setBagYear(String bagYear) {
        this.bagYear = bagYear;
    }

    @Override
    public String toString() {
        return "BagDetail{" +
                "bagId=" + bagId +
                ", bagCount=" + bagCount +
                ", bagYear='" + bagYear + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(bagId);
        parcel.writeInt(bagCount);
        parcel.writeString(bagYear);
    }
}

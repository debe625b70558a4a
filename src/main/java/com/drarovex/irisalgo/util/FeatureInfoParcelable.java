/*
 * Carries a name, a type and a template through a Parcel. The Parcel constructor reads in the same
 * order that writeToParcel writes: string, int, then byte array.
 */
package com.drarovex.irisalgo.util;

import android.os.Parcel;
import android.os.Parcelable;

/** One feature template with its person's name and type, to pass between components. */
public class FeatureInfoParcelable implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FeatureInfoParcelableCreator();
    public String name;
    public int type;
    public byte[] feature;

    FeatureInfoParcelable(Parcel p) {
        name = p.readString();
        type = p.readInt();
        // createByteArray makes a new array of the written length, and it returns null when null
        // was written.
        feature = p.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeByteArray(feature);
    }
}

/*
 * Rebuilds FeatureInfoParcelable objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.drarovex.irisalgo.util;

import android.os.Parcel;
import android.os.Parcelable;

final class FeatureInfoParcelableCreator implements Parcelable.Creator
{
    final public Object createFromParcel(Parcel p)
    {
        return new FeatureInfoParcelable(p);
    }

    final public Object[] newArray(int size)
    {
        return new FeatureInfoParcelable[size];
    }
}

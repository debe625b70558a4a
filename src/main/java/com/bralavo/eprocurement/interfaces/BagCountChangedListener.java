package com.bralavo.eprocurement.interfaces;

/**
 * A callback listener, notified when the number of bags entered changes
 */
public interface BagCountChangedListener {

    /**
     * Passes no values, so listeners must read the current counts themselves.
     */
    void onBagCountChanged();
}

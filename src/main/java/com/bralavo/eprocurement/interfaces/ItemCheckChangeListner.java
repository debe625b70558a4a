/*
 * Callback receiving a row position and its new checked state.
 */
package com.bralavo.eprocurement.interfaces;

public interface ItemCheckChangeListner {
    void onCheckChange(int position, boolean isChecked);
}

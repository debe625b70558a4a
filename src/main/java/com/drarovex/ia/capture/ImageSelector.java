/*
 * Interface the identification task calls to clear, then take, selected images.
 */
package com.drarovex.ia.capture;

public interface ImageSelector {
    SelectedImages clearSelectedImage() throws InterruptedException;

    SelectedImages takeSelectedImage() throws InterruptedException;
}

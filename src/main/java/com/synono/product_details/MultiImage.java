/*
 * Holds the thumb, popup and image strings of one product picture, exposed read-only.
 */
package com.synono.product_details;

public class MultiImage {
    private String thumb, popup, image;

    public String getThumb() {
        return thumb;
    }

    public String getPopup() {
        return popup;
    }

    public String getImage() {
        return image;
    }
}

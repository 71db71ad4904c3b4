/*
 * Declares one method that returns a URL string for a given width and height.
 */
package com.elratra.trainingroom.utils.glide;

public interface CustomImageSizeModel {
    public String requestCustomSizeUrl(int width, int height);
}

/*
 * The interface through which a gallery cell's image is drawn, supplied by the app through
 * GalleryConfig.Builder.imageLoader.
 */
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * How the gallery draws a picked file into a cell; the app supplies it (Glide) through
 * GalleryConfig.Builder.imageLoader.
 */
public interface ImageLoader extends Serializable {

    /**
     * width and height give the size the image should be loaded at for the cell.
     */
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);
}

/*
 * Glide-backed image loader for the gallery picker: each cell load is centre-cropped, resized to
 * the cell when a size is given, and shows a placeholder while loading or on error. Loads are
 * skipped when no context is available or the activity is destroyed.
 */
package com.elratra.trainingroom.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elratra.trainingroom.R;
import com.yancy.gallerypick.inter.ImageLoader;

import java.io.File;

/**
 * Draws the gallery picker's cells with Glide: the picked file, centre-cropped to the cell size.
 */
public class PicImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        // The given context is preferred; the activity is used only when the context is null.
        Context ctx = context != null ? context : activity;
        // Glide.with throws for a destroyed activity, so such loads are dropped.
        if (ctx == null || (activity != null && activity.isDestroyed())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.no_banner)
                .error(R.drawable.no_banner);
        // With a zero or negative size Glide falls back to the ImageView's own measured size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Object source = path;
        // An absolute path is wrapped in a File; other strings, such as URLs, go to Glide
        // unchanged.
        if (path != null && path.startsWith("/")) {
            source = new File(path);
        }
        Glide.with(ctx).load(source).apply(options).into(imageView);
    }
}

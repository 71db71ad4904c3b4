/* Stand-in for Banner 1.4 (not served by the registry): small working replacement, written from the app's calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Fills the ImageView of one banner page from one entry of the image list. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

/*
 * Shows a bitmap in a PhotoView, stretched to exactly fill the view's current size. mLock marks a
 * bitmap as not yet scaled, so onLayout rescales once per setImageBitmap and not on every later
 * layout.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.bm.library.PhotoView;

/**
 * setImageBitmap stores the bitmap and asks for a layout. The scaled copy is built at that layout,
 * once the view size is known.
 */
public class PicImageView extends PhotoView {
    public static final String TAG = "PicImageView";
    private Bitmap mBitmap;
    private boolean mLock;

    public PicImageView(Context context) {
        this(context, null);
    }

    public PicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Width and height scale separately, so the aspect ratio is not kept: a 200x100 bitmap in
        // a 400x400 view gets scaleX 2 and scaleY 4, and becomes 400x400.
        if (mBitmap != null && mLock) {
            mLock = false;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int intrinsicWidth = mBitmap.getWidth();
            int intrinsicHeight = mBitmap.getHeight();
            float scaleX = (float) viewWidth;
            scaleX /= (float) intrinsicWidth;
            float scaleY = (float) viewHeight;
            scaleY /= (float) intrinsicHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // Calling super skips the override below, so this neither sets mLock again nor
            // requests another layout.
            super.setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // super is not called here, so nothing new is drawn until the next layout.
        mBitmap = bm;
        mLock = true;
        requestLayout();
    }
}

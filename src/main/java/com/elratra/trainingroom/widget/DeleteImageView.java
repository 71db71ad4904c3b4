/*
 * Builds a FrameLayout tile in code from three stacked ImageViews: a full-size centre-cropped
 * image, a centred play icon and a small delete icon pinned to the top end corner. setImageValue
 * uses the value's type to decide which overlays show and how the image is loaded: Glide for a
 * String, a resource id for an Integer. Click listeners for the image and for the delete icon are
 * passed in by the caller, which decides what a tap does.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elratra.trainingroom.R;

/**
 * Picked-image tile: the image, and a delete button in its top-right corner. A String value is a
 * picked file (or URL) and gets the delete button; any other value (a drawable id, e.g. the "add"
 * tile) is shown without it. For a video the first frame is shown with a play mark.
 */
public class DeleteImageView extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mDeleteView;
    private final ImageView mPlayView;

    public DeleteImageView(Context context) {
        this(context, null);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes below are dp converted with the screen density: at density 3.0 the 36 dp play icon
        // is 108 px, the 20 dp delete icon 60 px and the margin 6 px.
        float density = getResources().getDisplayMetrics().density;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so the overlays added after it draw on top.
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        LayoutParams playParams = new LayoutParams(Math.round(36 * density), Math.round(36 * density), Gravity.CENTER);
        addView(mPlayView, playParams);
        mPlayView.setVisibility(GONE);

        mDeleteView = new ImageView(context);
        mDeleteView.setImageResource(R.mipmap.circle_image_delete);
        int size = Math.round(20 * density);
        LayoutParams deleteParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        int margin = Math.round(2 * density);
        deleteParams.setMargins(margin, margin, margin, margin);
        addView(mDeleteView, deleteParams);
        mDeleteView.setVisibility(GONE);
    }

    public void setImageValue(Context context, Object value) {
        setImageValue(context, value, false);
    }

    public void setImageValue(Context context, Object value, boolean isVideo) {
        if (value instanceof String) {
            // A String always shows the delete icon; the play icon follows isVideo.
            mDeleteView.setVisibility(VISIBLE);
            mPlayView.setVisibility(isVideo ? VISIBLE : GONE);
            RequestOptions options = new RequestOptions().centerCrop();
            if (isVideo) {
                // For a video, Glide decodes the frame at time 0, the first frame, as the preview.
                options = options.frame(0);
            }
            Glide.with(context).load((String) value).apply(options).into(mImageView);
        } else {
            mDeleteView.setVisibility(GONE);
            mPlayView.setVisibility(GONE);
            if (value instanceof Integer) {
                // Clears any Glide request on the view first, so a load still running cannot later
                // overwrite the resource set next.
                Glide.with(context).clear(mImageView);
                mImageView.setImageResource((Integer) value);
            } else {
                // Any other type, including null, leaves the tile empty.
                mImageView.setImageDrawable(null);
            }
        }
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        mDeleteView.setOnClickListener(listener);
    }
}

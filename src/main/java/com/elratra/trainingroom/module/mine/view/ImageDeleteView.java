/*
 * Shows an image slot that starts as an "add" placeholder with a delete badge hidden. Loading an
 * image from a URL shows the badge and sets the isSetImage flag. removeImage restores the
 * placeholder and clears the flag. Clicks on the image and on the badge go to separately attached
 * listeners, and setViewEnabled switches the badge and both views' clickability together.
 */
package com.elratra.trainingroom.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

public class ImageDeleteView extends RelativeLayout {
    private ImageView mImg;
    private ImageView mIv_delete;
    private boolean isSetImage = false;

    public ImageDeleteView(Context context) {
        super(context);
    }

    public ImageDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated into this view, so its image and badge views become children and
        // are then looked up by id.
        View view = layoutInflater.inflate(R.layout.common_image_layout, this);
        mImg = (ImageView) view.findViewById(R.id.iv_img);
        mIv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        mImg.setImageResource(R.mipmap.add_image_new);
        mIv_delete.setImageResource(R.mipmap.circle_image_delete);
        LayoutParams layoutParams = (LayoutParams) mIv_delete.getLayoutParams();
        layoutParams.setMargins(5, 5, 5, 5);
        mIv_delete.setLayoutParams(layoutParams);
        mIv_delete.setVisibility(GONE);
    }

    public ImageView getImageView() {
        return mImg;
    }

    public void setImageValue(Context mContext, String imgUrl) {
        // A null or empty URL is ignored, which leaves the placeholder, badge and flag as they
        // were.
        if (TextUtils.isEmpty(imgUrl)) return;
        isSetImage = true;
        mIv_delete.setVisibility(VISIBLE);
        // The target size is 80dp square converted to pixels for this device.
        GlideUtils.LoadImageWithSize(mContext, imgUrl,
                Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 80), mImg, 6);
    }

    /**
     * A resource image changes only the picture, and neither sets isSetImage nor shows the badge.
     */
    public void setImageValue(int res) {
        mImg.setImageResource(res);
    }

    /**
     * Enabling shows the badge whether or not an image is set, and disabling hides it and stops
     * both views from taking clicks.
     */
    public void setViewEnabled(boolean enable) {
        mIv_delete.setVisibility(enable ? VISIBLE : GONE);
        mIv_delete.setEnabled(enable);
        mImg.setEnabled(enable);
    }

    public void removeImage() {
        isSetImage = false;
        mImg.setImageResource(R.mipmap.add_image_new);
        mIv_delete.setVisibility(GONE);
    }

    public void setDeleteListener(View.OnClickListener l) {
        mIv_delete.setOnClickListener(l);
    }

    public void setOnImageClickListener(OnClickListener l) {
        mImg.setOnClickListener(l);
    }

    public boolean isSetImage() {
        return isSetImage;
    }
}

/*
 * Serves a ViewPager of rounded-corner images loaded by URL with Glide, one page per string in the
 * list. instantiateItem returns the page view itself as the key object; isViewFromObject compares
 * keys by identity and destroyItem removes that view from the container. Every loaded image shares
 * the click listener passed to the constructor.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elratra.trainingroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 圆角图片的滚动效果
 */
public class ImageViewCornAdapter extends PagerAdapter {
    private ArrayList<String> ImageArray;
    private Map<Integer, View> views;
    private boolean mScale = true;
    private Context mContext;
    private View.OnClickListener onClickListener;


    public ImageViewCornAdapter(Context mContext, ArrayList<String> ImageArray,View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.ImageArray = ImageArray;
        views = new HashMap<>();
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        if (ImageArray == null)
            return 0;
        return ImageArray.size();
    }

    public void setScale(boolean value) {
        mScale = value;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The views map is checked first; on a miss the item layout is inflated without a parent
        // so it can be added to the container below.
        View view = views.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_imageviewpager_corn, null);
        }
        RoundedImageView roundedImageView = view
                .findViewById(R.id.image);
        String imageUrl = ImageArray.get(position);
        // A null or empty URL returns the view without loading an image, attaching the listener or
        // adding it to the container.
        if (TextUtils.isEmpty(imageUrl)) {
            return view;
        } else {
            Glide.with(mContext).load(imageUrl).into(roundedImageView);
            roundedImageView.setOnClickListener(onClickListener);
            container.addView(view);
        }
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view and any map entry for its position.
        if (views != null) {
            container.removeView((View) object);
            views.remove(position);
        }
    }
}

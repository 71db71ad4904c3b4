/*
 * Serves a ViewPager of zoomable PhotoView pages, one per image URL, loaded with Glide. Pages work
 * like the rounded-image pager: the view is the page key, compared by identity and removed in
 * destroyItem, and all images share one click listener.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可缩放图片的滚动效果
 */
public class ImageViewPagerAdapter extends PagerAdapter {
	private ArrayList<String> ImageArray;
	private Map<Integer, View> views;
	private boolean mScale = true;
	private Context mContext;
	private View.OnClickListener onClickListener;

	public ImageViewPagerAdapter(Context mContext, ArrayList<String> ImageArray,View.OnClickListener onClickListener) {
		this.mContext = mContext;
		this.ImageArray = ImageArray;
		views = new HashMap<>();
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		if(ImageArray==null)
			return 0;
		return ImageArray.size();
	}

	/**
	 * Read only when a page is instantiated, so a change applies to pages created afterwards.
	 */
	public void setScale(boolean value) {
		mScale = value;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_imageviewpager, null);
		}
		PhotoView photoView = (PhotoView) view
				.findViewById(R.id.image);
		// PhotoView zoom is switched on only while mScale is true, which is the default.
		if (mScale)
			photoView.enable();
		String imageUrl = ImageArray.get(position);
		// For a null or empty URL the page is returned unfilled and is not added to the container.
		if (TextUtils.isEmpty(imageUrl)) {
			return view;
		} else {
			// no_banner shows while the image loads and also if the load fails.
			Glide.with(mContext).load(imageUrl).error(R.drawable.no_banner).placeholder(R.drawable.no_banner).into(photoView);
			photoView.setOnClickListener(onClickListener);
			container.addView(view);
		}
		return view;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(views!=null) {
			container.removeView((View) object);
			views.remove(position);
		}
	}
}

/*
 * Shows a head image loaded by Glide into this view. The constructor reads the default image, crop
 * mode, corner radius, mask shape and cache flag from XML attributes. handleBitmapUrl builds one
 * Glide request for each allowed load, with an optional size crop and an optional circle or
 * rounded-corner mask.
 */
package com.base.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.base.imageview.transformations.CropCircleTransformation;
import com.base.imageview.transformations.CropTransformation;
import com.base.imageview.transformations.RoundedCornersTransformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.basicslibrary.R;
import com.utils.DisplayUtil;

public class GlideHeadImageView extends GlideImageView {
	
	public GlideHeadImageView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public GlideHeadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GlideHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// DATAFILEURL is set to the app's internal files directory path.
		DATAFILEURL = context.getFilesDir().getAbsolutePath();
		if (attrs != null) {
			TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.GlideHeadImageView);
			try {
				defaultId = tArray.getResourceId(R.styleable.GlideHeadImageView_defaultSrc, 0);
				// The default 1 means no size crop; only 0 adds a CropTransformation.
				imagemode = tArray.getInteger(R.styleable.GlideHeadImageView_imagemode, 1);
				filletDegree = (int) tArray.getDimension(R.styleable.GlideHeadImageView_filletDegree, 0);// 自定义属性
				// The default -1 means no mask; 0 means circle, and larger values mean rounded
				// corners.
				shapeType = tArray.getInteger(R.styleable.GlideHeadImageView_maskshape, -1);// 自定义属性

				memoryCache=tArray.getBoolean(R.styleable.GlideImageView_memoryCache ,false);
				
				// A missing or zero radius falls back to 5 dp in pixels.
				if (filletDegree == 0) {
					filletDegree = DisplayUtil.dip2px(5);
				}
				// Without a defaultSrc attribute, a built-in placeholder drawable is used.
				if (defaultId == 0) {
					defaultId = R.drawable.plugin_camera_no_pictures;
				}
				tArray.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理图片地址
	 * 
	 * @param url
	 */
	@Override
	protected void handleBitmapUrl(String url) {
		urlStr = url;

		// 不满足加载条件时显示默认图
		if (!isLoad || isAlreadyLoad || TextUtils.isEmpty(url)) {
			showDefaultBimtap();
			return;
		}

		// Set before the request is built, so any later call takes the default-image branch above.
		isAlreadyLoad = true;

		final String imageUrl = getBitmapUrl(url);

		// An unset size falls back to 300 px in each dimension for the override and the crop.
		int mWidth = imageWidth == 0 ? 300 : imageWidth;
		int mHeigth = imageHeight == 0 ? 300 : imageHeight;

		// 各种效果的设置
		Transformation<Bitmap> shapeCropTrsfmTransform = null;
		Transformation<Bitmap> cropTrsfm = null;

		// shapeType为0时裁剪为圆形,大于0时按圆角处理,小于0时不处理
		if (shapeType == 0) {
			shapeCropTrsfmTransform = new CropCircleTransformation(context);
		} else if (shapeType > 0) {
			// The shape value is shifted down by one before choosing the corner type, so shapeType
			// 1 passes 0 to getCornerType.
			shapeCropTrsfmTransform = new RoundedCornersTransformation(context, filletDegree, 0, getCornerType(shapeType - 1));
		}

		if (imagemode == 0) {
			cropTrsfm = new CropTransformation(context, mWidth, mHeigth);
		}
        
		
		RequestBuilder<android.graphics.drawable.Drawable> dBuilder;
		// When memoryCache is true, the request skips the memory cache and uses no disk cache;
		// otherwise Glide's default caching applies.
		if(memoryCache){
			dBuilder= Glide.with(context)
					.load(imageUrl)
					.placeholder(defaultId)
					.error(defaultId)
					.skipMemoryCache(memoryCache)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.dontAnimate()
					.override(mWidth, mHeigth);//指定加载尺寸
		}else{
			dBuilder= Glide.with(context)
					.load(imageUrl)
					.placeholder(defaultId)
					.error(defaultId)
					.dontAnimate()
					.override(mWidth, mHeigth);//指定加载尺寸
		}

		// When both are set, the size crop is listed before the shape mask in the transform call.
		if (shapeCropTrsfmTransform != null && cropTrsfm != null) {
			dBuilder.transform(cropTrsfm, shapeCropTrsfmTransform);
		} else if (shapeCropTrsfmTransform != null) {
			dBuilder.transform(shapeCropTrsfmTransform);
		} else if (cropTrsfm != null) {
			dBuilder.transform(cropTrsfm);
		}

		// The result, or defaultId while loading or on error, is drawn into this view.
		dBuilder.into(this);

	}

}

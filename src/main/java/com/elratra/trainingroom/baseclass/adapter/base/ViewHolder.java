/*
 * Wraps one inflated RecyclerView item view and caches its child views by id, so each id is looked
 * up once per holder. Setters return the holder so bind code can chain calls. Clicks go to one of
 * two listener fields: a one-argument item listener or a three-argument listener that also carries
 * positions. Both fields are read when the click happens, so a listener may be set after the click
 * handler is attached. Images load through Glide in one of three styles chosen by showType.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.GlideRoundTransform;

/**
 * RecycleView的ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Maps view id to child view and is filled lazily by getView. An id that findViewById cannot
	 * find stores null, so that lookup simply runs again on the next call.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;
	private Context mContext;
	
	public onItemClickListener mOnItemClickListener;
	public viewHolderClickListener mOnClickListener;
	
	public ViewHolder(Context context, View itemView) {
		super(itemView);
		mContext = context;
		mConvertView = itemView;
		mViews = new SparseArray<>();
	}
	
	public static ViewHolder createViewHolder(Context context, View itemView) {
		return new ViewHolder(context, itemView);
	}
	
	
	public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
		// Passing parent with attachToRoot false gives the view the parent's layout params without
		// adding it, which RecyclerView requires because it attaches item views itself.
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new ViewHolder(context, itemView);
	}
	
	/**
	 * 根据id获取控件
	 *
	 * @param <T>
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked. If the caller asks for the wrong view type, a ClassCastException
		// is thrown at the caller's assignment, not here.
		return (T) view;
	}
	
	/**
	 * 根据id设置点击事件
	 *
	 * @param viewId
	 * @param data
	 * @return
	 */
	public ViewHolder setOnclickListener(int viewId, Object data) {
		View view = getView(viewId);
		// Replaces any click listener already on the view. data is captured when this is called,
		// usually at bind time.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.onItemClick(data);
				}
			}
		});
		return this;
	}
	
	/**
	 * 带参数（第几项）的
	 *
	 * @param viewId
	 * @param data
	 * @param postion
	 * @return
	 */
	public ViewHolder setOnclickListener(int viewId, Object data, int postion, int selectedPostion) {
		View view = getView(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnClickListener) {
					// postion and selectedPostion are the values captured when this method ran. If
					// the holder is not rebound after the selection changes, a click reports the
					// old values.
					mOnClickListener.onClick(data, postion, selectedPostion);
				}
			}
		});
		return this;
	}
	
	public void setmItemClickListener(onItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	public void setViewHolderClickListener(viewHolderClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}
	
	/**
	 * 根据id设置控件显示的字符串
	 *
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView txt = getView(viewId);
		txt.setText(text);
		return this;
	}
	
	/**
	 * 根据id设置控件显示隐藏
	 *
	 * @param viewId
	 * @param visible
	 * @return
	 */
	public ViewHolder setVisibility(int viewId, int visible) {
		View view = getView(viewId);
		view.setVisibility(visible);
		return this;
	}
	
	/**
	 * 根据控件id和资源id设置文本控件的文本
	 *
	 * @param viewId
	 * @param res    资源id
	 * @return
	 */
	public ViewHolder setText(int viewId, int res) {
		TextView txt = getView(viewId);
		txt.setText(res);
		return this;
	}
	
	/**
	 * 根据控件id和资源id设置文本控件的背景图片
	 *
	 * @param viewId
	 * @param res    资源id
	 * @return
	 */
	public ViewHolder setTextBackgroundImg(int viewId, int res) {
		TextView txt = getView(viewId);
		txt.setBackgroundResource(res);
		return this;
	}
	
	/**
	 * 根据控件id和资源id设置文本控件的左侧icon
	 *
	 * @param viewId
	 * @param res    资源id
	 * @return
	 */
	public ViewHolder setDrawableleft(int viewId, int res) {
		TextView txt = getView(viewId);
		txt.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
		return this;
	}
	
	/**
	 * 根据控件id和图片id设置ImageView的图片
	 *
	 * @param viewId
	 * @param res    图片id
	 * @return
	 */
	public ViewHolder setImageRes(int viewId, int res) {
		ImageView img = getView(viewId);
		img.setImageResource(res);
		return this;
	}
	
	/**
	 * 根据控件id和图片的URL设置ImageView的显示图片
	 *
	 * @param viewId
	 * @param imgUrl 图片URL
	 * @param res    默认显示图片资源
	 * @param showType    Glide显示的效果
	 * @return
	 */
	public ViewHolder setImageRes(Context context, int viewId, String imgUrl, int res, int showType) {
		ImageView imageView = getView(viewId);
		
		// The plain options object is kept only when showType is neither 1 nor 2.
		RequestOptions mOptions = new RequestOptions();
		switch (showType) {
			case 1:
				// For a circular crop, a res of 0 falls back to no_banner for both the placeholder
				// and the error image.
				mOptions = RequestOptions.circleCropTransform()
						.placeholder(res == 0 ? R.drawable.no_banner : res)
						.error(res == 0 ? R.drawable.no_banner : res);
				break;
			
			case 2:
				// Rounded corners with 6 passed to GlideRoundTransform. Only the transformed image
				// is cached on disk, and the memory cache is skipped.
				mOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(context, 6))
						.placeholder(res == 0 ? R.drawable.no_banner : res)
						.error(res == 0 ? R.drawable.no_banner : res)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.dontAnimate()
						.skipMemoryCache(true);
				break;
			
		}
		
		// For any other showType, res is not used and no_banner is shown. With no disk or memory
		// cache, the image is fetched again on every bind.
		if (showType != 1 && showType != 2) {
			mOptions.placeholder(R.drawable.no_banner).error(R.drawable.no_banner).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
		}
		Glide.with(context).asBitmap().load(imgUrl)
				.apply(mOptions)
				.into(imageView);
		
		return this;
	}
	
	
	public View getConvertView() {
		return mConvertView;
	}
	
	public interface viewHolderClickListener {
		void onClick(Object t, int postion, int selectedPosition);
	}
	
	public interface onItemClickListener {
		void onItemClick(Object t);
	}
	
}

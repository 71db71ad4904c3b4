package com.elratra.trainingroom.baseclass.adapter.base;

/**
 * RecycleView的ItemViewDelegate（因为RecycleView的Item类型不止一种）
 *
 * @param <T>
 */
public interface ItemViewDelegate<T> {
	/**
	 * ItemView的布局资源ID
	 *
	 * @return
	 */
	int getItemViewLayoutId();
	
	/**
	 * 是否是这种类型的ItemView
	 *
	 * @param item
	 *            当前的bean对象
	 * @param position
	 *            当前的索引
	 * @return
	 */
	boolean isForViewType(T item, int position);
	
	/**
	 * 数据绑定
	 *
	 * @param holder
	 *            item的ViewHolder
	 * @param t
	 *            当前的bean对象
	 * @param position
	 *            当前的索引
	 */
	void convert(ViewHolder holder, T t, int position);
}

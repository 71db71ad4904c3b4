/*
 * Supplies a MagicIndicator CommonNavigator with one tab title per TabClassifyModel and a rounded
 * line under the selected tab. Titles start unselected; the navigator then calls onSelected and
 * onDeselected on each title, which switch its size, color and fake bold. A tap on a title only
 * reports its index through the listener registered with setSelectTitleOnListener. Changing the
 * page is left to that listener. The adapter reads the title list on every getCount and
 * getTitleView call and never copies it.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class XiaoKeMagicAdapter extends CommonNavigatorAdapter {
	private Context mContext;
	private List<TabClassifyModel> mTitleDataList;
	/**
	 * Sizes passed to TextView.setTextSize, so they are in sp. Both default to 16, so unless the
	 * five-argument constructor sets them, selection changes only color and boldness.
	 */
	private int selectedSize = 16;
	private int unselectedSize = 16;
	/**
	 * Set only by the five-argument constructor.
	 */
	private int mSelectId = -1;
	
	public XiaoKeMagicAdapter(Context mContext, List<TabClassifyModel> mTitleDataList) {
		this.mContext = mContext;
		this.mTitleDataList = mTitleDataList;
	}
	
	public XiaoKeMagicAdapter(Context mContext, List<TabClassifyModel> mTitleDataList, int selectedSize, int unselectedSize, int selecteId) {
		this.mContext = mContext;
		this.mTitleDataList = mTitleDataList;
		this.selectedSize = selectedSize;
		this.unselectedSize = unselectedSize;
		this.mSelectId = selecteId;
	}
	
	public interface SelectTitleOnListener {
		void onSelectTitle(int selectId);
	}
	
	public SelectTitleOnListener selectTitleOnListener;
	
	@Override
	public int getCount() {
		// A null list yields zero tabs, so getTitleView is never asked to read from it.
		return mTitleDataList == null ? 0 : mTitleDataList.size();
	}
	
	@Override
	public IPagerTitleView getTitleView(Context context, int index) {
		MyPagerTitleView pagerTitleView = new MyPagerTitleView(context);
		pagerTitleView.setText(mTitleDataList.get(index).getName());
		pagerTitleView.setTextSize(unselectedSize);
		// The index is stored as the tag so the shared click handler can recover which tab was
		// tapped. The cast to int in onClick depends on this Integer tag.
		pagerTitleView.setTag(index);
		pagerTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectId = (int) v.getTag();
				// With no listener registered, taps do nothing, because this handler never changes
				// the selection itself.
				if (selectTitleOnListener != null)
					selectTitleOnListener.onSelectTitle(selectId);
			}
		});
		return pagerTitleView;
	}
	
	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		// MODE_EXACTLY keeps the line at this fixed width of 30 instead of stretching it to the
		// title's width.
		indicator.setLineWidth(30);
		indicator.setColors(ContextCompat.getColor(mContext, R.color.font_3E43BA));
		indicator.setRoundRadius(100);
		indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
		return indicator;
	}
	
	@Override
	public float getTitleWeight(Context context, int index) {
		// Every title returns the same weight, so tabs laid out by weight get equal widths.
		return 1f;
	}
	
	
	class MyPagerTitleView extends SimplePagerTitleView {
		public MyPagerTitleView(Context context) {
			super(context);
		}
		
		@Override
		public void onSelected(int index, int totalCount) {
			setTextSize(selectedSize);
			setTextColor(ContextCompat.getColor(mContext, R.color.font_3E43BA));
			getPaint().setFakeBoldText(true);
		}
		
		@Override
		public void onDeselected(int index, int totalCount) {
			setTextSize(unselectedSize);
			setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			getPaint().setFakeBoldText(false);
		}
		
		/**
		 * The empty onEnter and onLeave mean there is no gradual change while swiping. The style
		 * jumps when onSelected or onDeselected fires.
		 */
		@Override
		public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
		
		}
		
		@Override
		public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
		
		}
	}
	
	/**
	 * Overrides every scroll and position callback with an empty body, so it would draw without
	 * tracking pages. getIndicator builds a plain LinePagerIndicator instead.
	 */
	class MyPagerIndicator extends LinePagerIndicator {
		
		public MyPagerIndicator(Context context) {
			super(context);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}
		
		@Override
		public void onPositionDataProvide(List<PositionData> dataList) {
		
		}
		
		@Override
		public void onPageSelected(int position) {
		
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		
		}
	}
	
	public void setSelectTitleOnListener(SelectTitleOnListener selectTitleOnListener) {
		this.selectTitleOnListener = selectTitleOnListener;
	}
}

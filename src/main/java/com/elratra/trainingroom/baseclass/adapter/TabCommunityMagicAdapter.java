/*
 * Builds the tab strip for a MagicIndicator CommonNavigator from community template models, using
 * each model's type name as the tab text, with one fixed-width line under the selected tab. The
 * navigator asks getCount and getTitleView for each tab and later calls onSelected and
 * onDeselected on the titles. Those calls switch a title between the larger, dark, bold selected
 * style and the smaller, grey, regular unselected style. A tap on a title only forwards its index
 * to SelectTitleOnListener, so the listener must change the page.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 指示器的页签
 */
public class TabCommunityMagicAdapter extends CommonNavigatorAdapter {
    /**
     * May be null, which getCount treats as no tabs; each element must be non-null, because
     * getTitleView calls getType_name on it.
     */
    private List<CommunityTemplateModel> mTitleDataList;
    private Context mContext;
    /**
     * Text sizes in sp, passed to TextView.setTextSize; the defaults are 18 selected and 12
     * unselected unless the four-argument constructor sets them.
     */
    private int selectedSize = 18;
    private int unselectedSize = 12;

    /**
     * Public field, also set by setSelectTitleOnListener; when it is null, taps on titles are
     * ignored.
     */
    public SelectTitleOnListener selectTitleOnListener;

    public TabCommunityMagicAdapter(Context mContext, List<CommunityTemplateModel> titleDataList) {
        this.mContext = mContext;
        this.mTitleDataList = titleDataList;

    }

    public TabCommunityMagicAdapter(Context mContext, List<CommunityTemplateModel> titleDataList, int selectedSize, int unselectedSize) {
        this.mContext = mContext;
        this.mTitleDataList = titleDataList;
        this.selectedSize = selectedSize;
        this.unselectedSize = unselectedSize;
    }

    @Override
    public int getCount() {
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The title is created in the unselected size and is only enlarged once the navigator
        // calls onSelected for it.
        final MyPagerTitleView titleView = new MyPagerTitleView(context);
        titleView.setText(mTitleDataList.get(index).getType_name());
        titleView.setTextSize(unselectedSize);
        // The tag holds the tab index that the click handler casts back to int.
        titleView.setTag(index);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectPosition = (int) v.getTag();
                if (selectTitleOnListener != null) {
                    selectTitleOnListener.onSelectTitle(selectPosition);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at exactly this width under the title instead of stretching
        // it to the text width.
        indicator.setLineWidth(30f);
        // The colour comes from the adapter's stored mContext rather than the context the
        // navigator passes in.
        indicator.setColors(ContextCompat.getColor(mContext, R.color.font_06C585));
        indicator.setRoundRadius(100);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }

    /**
     * The selected styling switches at once, because onEnter and onLeave have empty bodies and so
     * nothing blends while the pager is dragged.
     */
    class MyPagerTitleView extends SimplePagerTitleView {

        public MyPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextSize(selectedSize);
            setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
            getPaint().setFakeBoldText(true);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextSize(unselectedSize);
            setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
            getPaint().setFakeBoldText(false);
        }


        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

        }
    }

    /**
     * Its page-change and position-data callbacks are all empty, so it never gets position data;
     * getIndicator returns a plain LinePagerIndicator.
     */
    class MyPagerIndicator extends LinePagerIndicator {

        public MyPagerIndicator(Context context) {
            super(context);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void setSelectTitleOnListener(SelectTitleOnListener selectTitleOnListener) {
        this.selectTitleOnListener = selectTitleOnListener;
    }

    /**
     * Gets the zero-based index of the tapped tab; the adapter leaves moving the selection to the
     * implementer.
     */
    public interface SelectTitleOnListener {
        void onSelectTitle(int position);

    }
}

/*
 * Builds the tab strip for a MagicIndicator CommonNavigator: one text title per string in the
 * list, plus a single underline indicator under the selected one. The navigator asks this adapter
 * for the count, then for each title view and the indicator, and later calls
 * onSelected/onDeselected on each title as the selection moves. Selection styling swaps text size,
 * colour and bold weight. A tap on a title only reports its index to an optional listener read
 * from the view's tag.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ExamMagicAdapter extends CommonNavigatorAdapter {

    private Context mContext;
    /**
     * Both sizes go to TextView.setTextSize(float), so they are in sp; the four-argument
     * constructor replaces both defaults.
     */
    private int selectedSize = 18; // 已选中文字大小
    private int unselectedSize = 12; // 未选中文字大小
    private List<String> mTitleDataList;
    public SelectTitleOnListener selectTitleOnListener;

    public ExamMagicAdapter(Context context,List<String> titleDataList) {
        mContext = context;
        mTitleDataList = titleDataList;
    }

    public ExamMagicAdapter(Context context,List<String> titleDataList,int selectedSize,int unselectedSize) {
        mContext = context;
        mTitleDataList = titleDataList;
        this.selectedSize = selectedSize;
        this.unselectedSize = unselectedSize;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs, so the navigator asks for no title views;
        // getTitleView relies on this and indexes the list with no null check of its own.
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MyPagerTitleView titleView = new MyPagerTitleView(context);
        titleView.setText(mTitleDataList.get(index));
        // Every title starts at the unselected size; the larger size appears only once the
        // navigator calls onSelected.
        titleView.setTextSize(unselectedSize);
        // The index is boxed into the view tag so the click handler can read back which tab was
        // tapped; the int cast in onClick depends on this tag being an Integer.
        titleView.setTag(index);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选中某个指示器
                int position = (int) v.getTag();
                // The click only reports the index; nothing here changes the selected tab, so the
                // listener must move the pager or navigator itself. With no listener set, taps do
                // nothing.
                if (selectTitleOnListener != null) {
                    selectTitleOnListener.onSelectTitle(position);
                }
            }
        });
        return titleView;
    }

    class MyPagerTitleView extends SimplePagerTitleView {

        public MyPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {//选中
            // Selecting changes size, colour and bold together, and onDeselected reverses all
            // three, so the two methods must stay in step.
            setTextSize(selectedSize);//设置文字大小
            setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));//设置文字颜色
            getPaint().setFakeBoldText(true);//文字是否加粗
        }

        /**
         * Left empty, so nothing is blended during a swipe; the style jumps only when the
         * selection settles.
         */
        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

        }

        @Override
        public void onDeselected(int index, int totalCount) {//未选中
            setTextSize(unselectedSize);
            setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
            getPaint().setFakeBoldText(false);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {//指示下标属性
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(30);//指示下标的宽度
        indicator.setColors(ContextCompat.getColor(mContext, R.color.font_06C585));//下标色
        indicator.setRoundRadius(100);
        // MODE_EXACTLY draws the underline at the fixed width set above instead of matching the
        // title text or the whole title view.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }

    class MyPagerIndicator extends LinePagerIndicator {

        public MyPagerIndicator(Context context) {
            super(context);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {

        }
    }

    public void setSelectTitleOnListener(SelectTitleOnListener onListener) {
        // Has the same effect as assigning the public field; a later call replaces the earlier
        // listener.
        selectTitleOnListener = onListener;
    }

    public interface SelectTitleOnListener {
        void onSelectTitle(int position);
    }
}

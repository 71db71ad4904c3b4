/*
 * Supplies the tab titles and underline indicator of a MagicIndicator CommonNavigator from a list
 * of TabClassifyModel names. Each title starts at the unselected size and switches size, color and
 * bold weight when the navigator reports it selected or deselected. Tapping a title does not
 * change the selection here; it passes the title's index to the SelectTitleOnListener, if one is
 * set, which decides what to show.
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

public class ClassifyIndexMagicAdapter extends CommonNavigatorAdapter{
    private List<TabClassifyModel> mTitleDataList;
    private Context mContext;
    /**
     * Text sizes in the units of TextView.setTextSize(float), scaled pixels. Both default to 16,
     * so only color and bold mark the selected tab unless the five-argument constructor sets them.
     */
    private int selectedSize = 16;
    private int unselectedSize = 16;
    private int mSelectId = -1;

    public ClassifyIndexMagicAdapter(Context context,  List<TabClassifyModel> titleDataList){
        this.mContext = context;
        this.mTitleDataList = titleDataList;
    }
    public ClassifyIndexMagicAdapter(Context context,  List<TabClassifyModel> titleDataList,int seselectedSize,int unSelectedSize,int selectId){
        this.mContext = context;
        this.mTitleDataList = titleDataList;
        this.selectedSize = seselectedSize;
        this.unselectedSize = unSelectedSize;
        this.mSelectId = selectId;
    }

    @Override
    public int getCount() {
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The index is stored as the view's tag because the click listener reads the position back
        // from the clicked view.
        MyPagerTitleView title = new MyPagerTitleView(context);
        title.setText(mTitleDataList.get(index).getName());
        title.setTextSize(unselectedSize);
        title.setTag(index);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if(selectTitleOnListener!=null){
                    selectTitleOnListener.onSelectTitle(position);
                }
            }
        });
        return  title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // MODE_EXACTLY keeps the line at the fixed width of 30 pixels under each title, and the
        // large round radius gives it rounded ends.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(30);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.font_06C585));
        indicator.setRoundRadius(100f);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }


    class MyPagerTitleView extends SimplePagerTitleView{

        public MyPagerTitleView(Context context) {
            super(context);
        }

        /**
         * Called by the navigator for the current page; onDeselected undoes each of these changes,
         * so the two must be kept in step when the styling changes.
         */
        @Override
        public void onSelected(int index, int totalCount) {
            setTextSize(selectedSize);
            setTextColor(ContextCompat.getColor(mContext,R.color.font_72B18B));
            getPaint().setFakeBoldText(true);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextSize(unselectedSize);
            setTextColor(ContextCompat.getColor(mContext,R.color.font_666666));
            getPaint().setFakeBoldText(false);

        }

        /**
         * Left empty, so titles switch style at once instead of blending during a swipe.
         */
        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

        }
    }

    /**
     * Public and may stay null; getTitleView checks it on each click.
     */
    public SelectTitleOnListener selectTitleOnListener;
    public void setSelectTitleOnListener(SelectTitleOnListener listener){
        this.selectTitleOnListener = listener;
    }

    public interface  SelectTitleOnListener{
        void onSelectTitle(int position);
    }
    /**
     * Line indicator whose scroll, selection and position callbacks are all empty, so it neither
     * follows page swipes nor learns where the titles are.
     */
    class MyPagerIndicator extends LinePagerIndicator{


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

    /**
     * Every title returns the same weight, so when the navigator shares width by weight each tab
     * gets an equal part.
     */
    @Override
    public float getTitleWeight(Context context, int index) {
        return 1.0f;
    }
}

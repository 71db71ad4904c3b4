/*
 * Full-screen pager over the image URLs passed in the "ImageArray" extra, skipping empty entries
 * and opening at the "selectPositon" index. A dot indicator sized to the adapter's count follows
 * the selected page, and tapping any image closes the screen.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.ImageViewPagerAdapter;
import com.elratra.trainingroom.view.PagerPointView;

import java.util.ArrayList;

public class ImageViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ImageViewPagerAdapter mAdapter;
    private int currtentPosition = 0, selectedImagePositon = 0;
    private PagerPointView mPagerPointView;
    private ArrayList<String> ImageArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewpager);
        if (getIntent() != null) {
            ArrayList<String> list = getIntent().getStringArrayListExtra("ImageArray");
            ImageArray = new ArrayList<>();
            // Empty or null entries are dropped, so the pager can have fewer pages than the list
            // passed in; the start index is used as given.
            for (int i = 0; i < list.size(); i++) {
                String image = list.get(i);
                if (!TextUtils.isEmpty(image)) {
                    ImageArray.add(image);
                }
            }

            currtentPosition = selectedImagePositon = getIntent().getIntExtra("selectPositon", 0);
        }
        initView(ImageArray);
    }

    private void initView(ArrayList<String> ImageArray) {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mPagerPointView = (PagerPointView) findViewById(R.id.pagerPointView);
        mAdapter = new ImageViewPagerAdapter(this, ImageArray, ImageOnclickListener);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // Dot images and count are set before the current index, and the pager is moved to the
        // same start page so the two agree.
        mPagerPointView.setPosition(1);
        mPagerPointView.setPointBitmap(getResources(), R.drawable.dot1);
        mPagerPointView.setSelectPointBitmap(getResources(), R.drawable.dot2);
        mPagerPointView.setMaxCount(mAdapter.getCount());
        mPagerPointView.setCurrentIndex(selectedImagePositon);
        mViewPager.setCurrentItem(currtentPosition);
        mPagerPointView.setPointPadding(getResources().getDimensionPixelSize(R.dimen.size_dp_20));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Tracks the page being scrolled; the dots follow onPageSelected instead, so they change
        // only when a page settles.
        currtentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        mPagerPointView.setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passed to the adapter, so tapping an image finishes the viewer.
     */
    private View.OnClickListener ImageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}

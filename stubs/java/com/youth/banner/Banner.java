/* Stand-in for Banner 1.4 (not served by the registry): small working replacement, written from the app's calls. */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless, auto-playing image pager with dot indicators. Pages are ImageViews filled by the
 * ImageLoader; a tap reports the image's index to the OnBannerListener. With more than one image
 * a copy of the last image sits before the first and a copy of the first after the last, so the
 * pager can wrap around without a visible jump.
 */
public class Banner extends FrameLayout {
    private static final String TAG = "Banner";
    /**
     * This delay is fixed here, with no setter; Banner 1.4 lets setDelayTime change it, with 2000
     * ms as its default.
     */
    private static final int DELAY_TIME = 2000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mCount;
    private int mCurrentItem;
    private boolean mStarted;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mStarted) {
                mCurrentItem = mCurrentItem % (mCount + 1) + 1;
                mViewPager.setCurrentItem(mCurrentItem, mCurrentItem != 1);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                updateDots(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mCount <= 1 || state == ViewPager.SCROLL_STATE_SETTLING) {
                    return;
                }
                // Jump from a copy page to the real page it shows.
                if (mCurrentItem == 0) {
                    mViewPager.setCurrentItem(mCount, false);
                } else if (mCurrentItem == mCount + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            Log.e(TAG, "Please set the PageTransformer class", e);
        }
        return this;
    }

    /** Builds the pages from the images set so far and starts auto-play. */
    public Banner start() {
        stopAutoPlay();
        mCount = mImageUrls.size();
        mPages.clear();
        if (mCount > 0) {
            if (mCount > 1) {
                mPages.add(createPage(mImageUrls.get(mCount - 1), mCount - 1));
            }
            for (int i = 0; i < mCount; i++) {
                mPages.add(createPage(mImageUrls.get(i), i));
            }
            if (mCount > 1) {
                mPages.add(createPage(mImageUrls.get(0), 0));
            }
        }
        buildDots();
        mCurrentItem = mCount > 1 ? 1 : 0;
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(mCurrentItem, false);
        updateDots(0);
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private ImageView createPage(Object url, final int realPosition) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mImageLoader != null) {
            mImageLoader.displayImage(getContext(), url, imageView);
        } else {
            Log.e(TAG, "Please set images loader.");
        }
        imageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnBannerClick(realPosition);
            }
        });
        return imageView;
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        mDots.clear();
        mIndicator.setVisibility(mCount > 1 ? VISIBLE : GONE);
        int size = dp(6);
        for (int i = 0; i < mCount && mCount > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            mDots.get(i).setBackground(drawable);
        }
    }

    private int toRealPosition(int position) {
        if (mCount <= 1) {
            return 0;
        }
        int real = (position - 1) % mCount;
        return real < 0 ? real + mCount : real;
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mStarted && mCount > 1) {
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = mPages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

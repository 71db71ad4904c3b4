/* Stand-in for Banner 1.4 (not served by the registry): small working replacement, written from the app's calls. */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page-change animations for Banner.setBannerAnimation. */
public class Transformer {
    /** The plain slide: pages move side by side, unscaled and opaque. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private Transformer() {
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setRotation(0f);
        }
    }
}

// Stand-in for DepthPageTransformer of view-pager-transforms: the served AAR is built on the old
// support ViewPager, which this AndroidX build does not have. The page leaving to the left slides
// away as usual; the page coming from the right stays in place, fading in and growing.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position > 1f) {
            page.setAlpha(position <= 0f && position > -1f ? 1f : 0f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
        page.setAlpha(1f - position);
        page.setTranslationX(page.getWidth() * -position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

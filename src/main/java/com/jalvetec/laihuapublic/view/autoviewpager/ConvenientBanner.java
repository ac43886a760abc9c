/*
 * Wraps a ViewPager with a row of points laid over its bottom edge. setPages installs an adapter,
 * rebuilds one point per item and jumps to the first page. The adapter makes a new Holder for each
 * page and binds it to the item at that page number modulo the item count. The adapter, the points
 * and the callbacks all read mDatas, so a new list needs a new setPages call.
 */
package com.jalvetec.laihuapublic.view.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: each page view comes from a Holder made by the CBViewHolderCreator, with a row of
 * indicator points over the bottom edge. Listeners always get the data position, also when the
 * pages loop.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Only the horizontal place of the point row changes; it always stays at the bottom edge.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    // A looping banner starts in the middle of this many pages, so it can be paged both ways.
    private static final int LOOP_PAGES = 1000;

    private final ViewPager viewPager;
    private final LinearLayout loPageTurningPoint;
    /**
     * One point per item, in item order; point i is lit while item i is shown.
     */
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Holds the caller's list itself, as setPages assigns it without copying.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Two drawable ids: index 0 for unlit points and index 1 for the lit one; null means no points
     * are made.
     */
    private int[] pageIndicatorId;
    private int indicatorPadding;
    /**
     * setPages reads this to pick the first page, so set it before calling setPages.
     */
    private boolean canLoop = true;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(10);
        addView(loPageTurningPoint, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page numbers become item positions, e.g. with 4 items page 2001 is reported as
                // item 1; the empty check avoids dividing by zero.
                if (onPageChangeListener != null && !mDatas.isEmpty()) {
                    onPageChangeListener.onPageScrolled(position % mDatas.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Shows one page per item; the listener hears the first page as selected at once.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Looping gives size × 1000 pages, e.g. 5 items give 5000. An empty list gives 0
                // pages either way, so instantiateItem never divides by zero.
                return canLoop && !mDatas.isEmpty() ? mDatas.size() * LOOP_PAGES : mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is its own view, as returned by instantiateItem and cast back in
                // destroyItem.
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Many pages share one item, e.g. with 3 items pages 1500, 1503 and 1506 all show
                // item 0.
                int realPosition = position % mDatas.size();
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Rebuilds the points for the new item count with the ids given earlier; if no ids were
        // given, this only clears the row.
        setPageIndicator(pageIndicatorId);
        // size × 1000 / 2 is size × 500, always a multiple of size, so looping starts on item 0
        // with equal room both ways; e.g. 4 items start at page 2000.
        int first = canLoop ? mDatas.size() * LOOP_PAGES / 2 : 0;
        viewPager.setCurrentItem(first, false);
        select(first);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param pageIndicatorId drawables of an unselected and of the selected point
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        // Old points are always dropped first, so repeated calls never stack rows.
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        if (pageIndicatorId == null) {
            return this;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(indicatorPadding, 0, indicatorPadding, 0);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        // With no items this passes 0, which matches no point, since none were made.
        updatePoints(mDatas.isEmpty() ? 0 : viewPager.getCurrentItem() % mDatas.size());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast holds because the row was added with FrameLayout params in the constructor.
        LayoutParams params = (LayoutParams) loPageTurningPoint.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        loPageTurningPoint.setLayoutParams(params);
        return this;
    }

    /**
     * @param padding space in dp on each side of a point
     */
    public ConvenientBanner<T> setIndicatorPadding(int padding) {
        // Kept in pixels so that points made later by setPageIndicator get the same padding.
        indicatorPadding = dp(padding);
        for (ImageView pointView : mPointViews) {
            pointView.setPadding(indicatorPadding, 0, indicatorPadding, 0);
        }
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        // true draws the pages from last to first.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    private void select(int position) {
        if (mDatas.isEmpty()) {
            return;
        }
        int realPosition = position % mDatas.size();
        updatePoints(realPosition);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(realPosition);
        }
    }

    private void updatePoints(int realPosition) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            // The id array must hold at least two entries, because the lit point takes index 1 and
            // every other point index 0.
            mPointViews.get(i).setImageResource(pageIndicatorId[i == realPosition ? 1 : 0]);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 is
        // 27.5 and becomes 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

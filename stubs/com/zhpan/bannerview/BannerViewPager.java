// Local stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager, not served): a
// looping banner on AndroidX ViewPager2 that turns its pages on its own every interval while
// its lifecycle is resumed, with page margin, reveal width, the scaled multi-page style, a dot
// indicator and page clicks.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Turns pages on a main-thread handler every interval ms while the lifecycle given to
 * setLifecycleRegistry is resumed, animating each turn with a ViewPager2 fake drag. There is no
 * setAutoPlay or setCanLoop here, so with two or more items looping and auto-turning are always
 * on, and an interval of zero or less is the only setting that stops the turns. The dot indicator
 * is fixed: 6 dp dots, white for the current item and half-transparent white for the rest, with
 * none of the library's indicator colour or style settings.
 */
public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    /** Page style where the pages beside the current one show, scaled down. */
    private static final int MULTI_PAGE_SCALE = 1 << 3;

    /** Told which page (index in the data) was clicked. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private int scrollDuration = 500;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle;
    private float pageScale = 0.85f;
    private boolean resumed = true;
    private ValueAnimator scroller;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getData().size() > 1 && resumed && isAttachedToWindow()) {
                smoothTo(pager.getCurrentItem() + 1);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    /** Sets the pager up with the settings given so far and no data yet. */
    public void create() {
        create(null);
    }

    /** Sets the pager up with the settings given so far and shows the data. */
    public void create(List<T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        adapter.pageClickListener = pageClickListener;
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == MULTI_PAGE_SCALE) {
            float min = pageScale;
            transformer.addTransformer((page, position) -> {
                float s = Math.abs(position) >= 1f ? min : min + (1f - min) * (1f - Math.abs(position));
                page.setScaleY(s);
            });
        }
        pager.setPageTransformer(transformer);
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        int side = revealWidth > 0 ? revealWidth + pageMargin : 0;
        inner.setPadding(side, 0, side, 0);
        inner.setClipToPadding(false);
        pager.setOffscreenPageLimit(side > 0 ? 1 : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        pager.setAdapter(adapter);
        refreshData(data);
    }

    /** Replaces the data and starts again from its first item. */
    public void refreshData(List<T> data) {
        if (adapter == null) return;
        adapter.data.clear();
        if (data != null) adapter.data.addAll(data);
        adapter.notifyDataSetChanged();
        int size = adapter.data.size();
        pager.setCurrentItem(size > 1 ? size * (BaseBannerAdapter.LOOP_FACTOR / 2) : 0, false);
        showIndicator();
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(turnPage);
        if (interval > 0) handler.postDelayed(turnPage, interval);
    }

    /** Moves to the page over scrollDuration ms by dragging the pager. */
    private void smoothTo(int item) {
        if (scroller != null || item >= adapter.getItemCount()) {
            pager.setCurrentItem(adapter.getItemCount() > 1 ? item % adapter.getItemCount() : 0, false);
            return;
        }
        View inner = pager.getChildAt(0);
        int width = inner.getWidth() - inner.getPaddingLeft() - inner.getPaddingRight();
        if (width <= 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item, false);
            return;
        }
        int[] done = {0};
        scroller = ValueAnimator.ofInt(0, width);
        scroller.setDuration(scrollDuration);
        scroller.addUpdateListener(a -> {
            int v = (int) a.getAnimatedValue();
            pager.fakeDragBy(-(v - done[0]));
            done[0] = v;
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) pager.endFakeDrag();
                scroller = null;
            }
        });
        scroller.start();
    }

    private void showIndicator() {
        int size = adapter == null ? 0 : adapter.data.size();
        if (indicator.getChildCount() != size) {
            indicator.removeAllViews();
            for (int i = 0; i < size; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                indicator.addView(dot, lp);
            }
        }
        int current = adapter == null ? 0 : adapter.realPosition(pager.getCurrentItem());
        for (int i = 0; i < size; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        schedule();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        handler.removeCallbacks(turnPage);
        if (scroller != null) scroller.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}

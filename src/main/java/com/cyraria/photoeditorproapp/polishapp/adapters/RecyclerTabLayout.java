/*
 * Draws a horizontal tab strip in a RecyclerView that follows a ViewPager, with an indicator bar
 * under the selected tab. The pager's listener feeds each scroll position and fraction into
 * updateIndicator, which scrolls the list so the tab stays centred and stores the indicator shift
 * in fields that onDraw reads. The selected position is held both here and in the adapter, which
 * rebinds tabs whenever it changes. setUpWithAdapter must run before any selection or scroll,
 * because selectTab uses the adapter and onDraw's retry uses the pager.
 */
package com.cyraria.photoeditorproapp.polishapp.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraria.photoeditorproapp.polishapp.R;

import app.ui.adapter.TabLinearLayoutManager;


/**
 * RecyclerView based tab layout driven by a ViewPager.
 */
public class RecyclerTabLayout extends RecyclerView {
    /**
     * Position and scroll offset from the last updateIndicator call, used to skip a scroll when
     * neither has changed.
     */
    public int lastOffset, lastPosition;
    /**
     * Pager fraction from the last call; comparing it with the new fraction gives the swipe
     * direction.
     */
    public float lastPositionOffset;

    public LinearLayoutManager layoutManager;
    public TabPagerAdapter<?> adapter;
    public ViewPager viewPager;

    /**
     * Page the indicator is currently drawn under.
     */
    public int selectedPosition;
    /**
     * Fraction of a swipe at which the adapter's highlighted tab moves to the next page.
     */
    public float positionThreshold;

    public Paint indicatorPaint;

    /**
     * Height in pixels of the indicator bar; zero means nothing is drawn, so invalidation is
     * skipped.
     */
    public int indicatorHeight;
    /**
     * Horizontal shift of the indicator partway through a swipe.
     */
    public int indicatorOffset;
    /**
     * Amount the indicator widens on each side partway through a swipe, so its width moves towards
     * the next tab's width.
     */
    public int indicatorPadding;
    /**
     * Set when the selected tab has no laid-out view yet, so that onDraw retries the selection.
     */
    public boolean needsUpdate;

    /**
     * Each starts from the shared tab padding and is replaced by its side-specific attribute when
     * present.
     */
    public int paddingStart, paddingTop, paddingEnd, paddingBottom;

    /**
     * Number of tabs on screen; 0 means tab widths come from min and max width.
     */
    public int onScreenLimit;

    /**
     * Read only when onScreenLimit is 0; otherwise both stay 0.
     */
    public int minWidth;
    public int maxWidth;

    public boolean scrollEnabled;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // A ViewGroup skips onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        indicatorPaint = new Paint();

        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.mRecyclerTabLayout, 0,
                        R.style.mRecyclerTabLayout);

        setIndicatorColor(attributes.getColor(R.styleable.mRecyclerTabLayout_mTabIndicatorColor, 0));
        setIndicatorHeight(attributes.getDimensionPixelSize(
                R.styleable.mRecyclerTabLayout_mTabIndicatorHeight, 0));

        //Tab text appearance
        attributes.getResourceId(R.styleable.mRecyclerTabLayout_mTabTextAppearance, R.style.mRecyclerTabLayout_Tab);

        //Individual tab padding
        int defaultPadding =
                attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabPadding, 0);
        paddingBottom = paddingEnd = paddingTop = paddingStart = defaultPadding;

        paddingStart =
                attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabPaddingStart,
                        paddingStart);
        paddingTop =
                attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabPaddingTop,
                        paddingTop);
        paddingEnd =
                attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabPaddingEnd,
                        paddingEnd);
        paddingBottom =
                attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabPaddingBottom,
                        paddingBottom);

        //Text attributes
        if (attributes.hasValue(R.styleable.mRecyclerTabLayout_mTabSelectedTextColor)) {
            attributes.getColor(R.styleable.mRecyclerTabLayout_mTabSelectedTextColor, 0);
        }

        //Check if the layout will be fixed or scrollable (NonFixed)
        onScreenLimit = attributes.getInteger(R.styleable.mRecyclerTabLayout_mTabOnScreenLimit, 0);
        if (onScreenLimit == 0) {
            minWidth = attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabMinWidth, 0);
            maxWidth = attributes.getDimensionPixelSize(R.styleable.mRecyclerTabLayout_mTabMaxWidth, 0);
        }

        attributes.getResourceId(R.styleable.mRecyclerTabLayout_mTabBackground, 0);

        this.scrollEnabled = attributes.getBoolean(R.styleable.mRecyclerTabLayout_mScrollEnabled, true);
        attributes.recycle();

        layoutManager = new TabLinearLayoutManager(this, getContext());
        layoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(layoutManager);
        setItemAnimator(null);

        // With 0.6, a forward swipe highlights the next tab once the fraction reaches 0.6, and a
        // backward swipe returns it once the fraction falls to 0.4.
        positionThreshold = 0.6f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        View currentView = layoutManager.findViewByPosition(selectedPosition);
        if (currentView != null) {
            needsUpdate = false;
            // The indicator starts at the selected tab's edges and is then shifted and widened by
            // the values from updateIndicator.
            float start = currentView.getLeft();
            float end = currentView.getRight();
            int rtl = 0;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = 1;
            }

            if (rtl != 0) {
                // In right-to-left layouts the shift runs leftward, so the offset is subtracted
                // instead of added.
                start -= indicatorOffset + indicatorPadding;
                end -= indicatorOffset;
            } else {
                start += indicatorOffset - indicatorPadding;
                end += indicatorOffset;
            }
            end += indicatorPadding;
            canvas.drawRect(start, getHeight() - indicatorHeight, end, getHeight(), indicatorPaint);
        } else if (needsUpdate) {
            needsUpdate = false;
            selectTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Selects the tab at the given position.
     * @param position
     */
    public void selectTab(int position) {
        // A zero fraction places the tab centred with no indicator shift, then the adapter is told
        // which tab to highlight.
        updateIndicator(position, 0, false);

        TabPagerAdapter<?> adapter = this.adapter;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the indicator and scrolls the tabs for the given pager scroll state.
     * @param selectedPosition
     * @param positionOffset
     * @param force
     */
    public void updateIndicator(final int selectedPosition, float positionOffset, boolean force) {
        // Either view is null when that position is not laid out, including past the last tab.
        final View selectedChild = layoutManager.findViewByPosition(selectedPosition);
        final View nextChild = layoutManager.findViewByPosition(selectedPosition + 1);

        int leftPadding = 0;
        if (selectedChild != null) {
            int currentWidth = getMeasuredWidth();

            // Viewpager selected view's startMargin
            float currentLeft = selectedPosition == 0 ? 0 : currentWidth / 2f - selectedChild.getMeasuredWidth() / 2f;
            float currentRight = currentLeft + selectedChild.getMeasuredWidth();

            if (nextChild != null) {
                // A 300 px next tab centred in that strip starts at 350, so nextShift is 600 - 350
                // = 250.
                float nextLeft = currentWidth / 2f - nextChild.getMeasuredWidth() / 2f;

                float nextShift = currentRight - nextLeft;

                // At fraction 0.4 this gives 400 - 250 * 0.4 = 300, sliding the list smoothly
                // toward centring the next tab.
                leftPadding = (int) (currentLeft - (nextShift * positionOffset));
                if (selectedPosition == 0) {
                    // The first tab is not centred, so the indicator must travel the tab's full
                    // width plus half the width change to reach the next tab.
                    float halfWidthDiff = (nextChild.getMeasuredWidth() - selectedChild.getMeasuredWidth()) / 2;
                    indicatorPadding = (int) (halfWidthDiff * positionOffset);
                    indicatorOffset = (int) ((selectedChild.getMeasuredWidth() + halfWidthDiff) * positionOffset);
                } else {
                    // The width difference is halved with integer division before scaling: (300 -
                    // 200) / 2 = 50, times 0.4 gives 20 px on each side, while the offset is 250 *
                    // 0.4 = 100.
                    indicatorPadding = (int) ((nextChild.getMeasuredWidth() - selectedChild.getMeasuredWidth()) / 2 * positionOffset);
                    indicatorOffset = (int) (nextShift * positionOffset);
                }
            } else {
                // On the last tab there is nothing to move toward, so the list is only centred and
                // the indicator rests on the tab.
                leftPadding = (int) currentLeft;
                indicatorOffset = 0;
                indicatorPadding = 0;
            }

            // Forcing discards any partial shift so the indicator sits exactly on the selected
            // tab.
            if (force) {
                indicatorOffset = 0;
                indicatorPadding = 0;
            }
        } else {
            if (getMeasuredWidth() > 0 && maxWidth > 0 && minWidth == maxWidth) {
                getMeasuredWidth();
            }
            needsUpdate = true;
        }

        float positionDiff = positionOffset - lastPositionOffset;
        if (adapter != null) {
            int newPosition = -1;
            // The small tolerance lets a fraction that lands just short of the threshold through
            // floating point error still count as reaching it.
            if (positionDiff > 0 && positionOffset >= positionThreshold - 0.001f) {
                newPosition = selectedPosition + 1;
            } else if (positionDiff < 0 && positionOffset <= 1f - positionThreshold + 0.001f) {
                newPosition = selectedPosition;
            }
            // The adapter is rebound only when its highlighted tab really changes, not on every
            // scroll frame.
            if (newPosition >= 0 && newPosition != adapter.selectedPosition) {
                adapter.selectedPosition = newPosition;
                adapter.notifyDataSetChanged();
            }
        }
        this.selectedPosition = selectedPosition;
        // Stops any running scroll so it cannot carry the list away from the offset applied next.
        stopScroll();
        if (selectedPosition != lastPosition || leftPadding != lastOffset) {
            layoutManager.scrollToPositionWithOffset(selectedPosition, leftPadding);
        }
        if (indicatorHeight > 0) {
            invalidate();
        }
        lastPosition = selectedPosition;
        lastOffset = leftPadding;
        lastPositionOffset = positionOffset;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(TabPagerAdapter<?> adapter) {
        this.adapter = adapter;
        this.viewPager = adapter.viewPager;

        // The pager must already have its own adapter, since its current item picks the first tab.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }

        // The listener is attached before the initial selectTab so later pager scrolls reach
        // updateIndicator.
        TabPageChangeListener listener = new TabPageChangeListener(this);
        viewPager.addOnPageChangeListener(listener);
        setAdapter(adapter);
        selectTab(this.viewPager.getCurrentItem());
    }

    /**
     * Adapter for the tabs, bound to the ViewPager it follows.
     */
    public static abstract class TabPagerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        public int selectedPosition;
        public ViewPager viewPager;

        public TabPagerAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }

    /**
     * Forwards ViewPager page changes to the tab layout.
     */
    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        public int scrollState;
        public final RecyclerTabLayout tabLayout;

        public TabPageChangeListener(RecyclerTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(final int position) {
            // Only react to a selection while the pager is idle.
            if (scrollState == 0) {
                if (tabLayout.selectedPosition != position) {
                    tabLayout.selectTab(position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // onPageSelected acts only while this holds 0.
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
            // Position is the page at the left edge and positionOffset its fraction from 0 up to
            // but not including 1.
            tabLayout.updateIndicator(position, positionOffset, false);
        }
    }
}

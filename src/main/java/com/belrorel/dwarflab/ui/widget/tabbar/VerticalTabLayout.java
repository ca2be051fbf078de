/*
 * Builds a scrolling vertical tab strip. One vertical LinearLayout inside the ScrollView holds a
 * fixed-height TextView for each adapter entry. The selected index lives in selected. selectTab
 * updates that index, the children's selected state and the scroll position, then invalidates the
 * container, whose dispatchDraw paints the indicator behind the tabs. Listeners hear only of taps,
 * never of selections made through setTabAdapter or setTabSelected.
 */
package com.belrorel.dwarflab.ui.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewStyleableIds;

/**
 * A vertical column of text tabs from a {@link TabAdapter}; one is selected and marked by an
 * indicator bar at its side. Tapping a tab selects it and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    /** The tabs: how many and the title of each. */
    public interface TabAdapter {
        int getCount();

        String getTitle(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * The default indicator gravity; any value that is neither FILL nor right-aligned also puts
     * the bar on the left.
     */
    private static final int GRAVITY_LEFT = 0x03;

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final float indicatorWidth;
    private final float indicatorCorners;
    private final float indicatorVerticalPadding;
    private final int indicatorGravity;
    private final int tabHeight;
    private final int tabMargin;
    private TabAdapter adapter;
    /**
     * -1 means nothing is selected, and drawIndicator then draws nothing.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.VerticalTabLayout, defStyleAttr, 0);
        indicatorPaint.setColor(a.getColor(ViewStyleableIds.VerticalTabLayout_vtl_indicator_color, Color.rgb(0x1E, 0x88, 0xE5)));
        indicatorWidth = a.getDimension(ViewStyleableIds.VerticalTabLayout_vtl_indicator_width, dp(3));
        indicatorCorners = a.getDimension(ViewStyleableIds.VerticalTabLayout_vtl_indicator_corners, 0f);
        indicatorVerticalPadding = a.getDimension(ViewStyleableIds.VerticalTabLayout_vtl_indicator_verticalPadding, 0f);
        indicatorGravity = a.getInt(ViewStyleableIds.VerticalTabLayout_vtl_indicator_gravity, GRAVITY_LEFT);
        tabHeight = a.getDimensionPixelSize(ViewStyleableIds.VerticalTabLayout_vtl_tab_height, (int) dp(48));
        tabMargin = a.getDimensionPixelSize(ViewStyleableIds.VerticalTabLayout_vtl_tab_margin, 0);
        a.recycle();
        container = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // Drawn before the children, so the bar lies behind the tab texts.
                drawIndicator(canvas);
                super.dispatchDraw(canvas);
            }
        };
        container.setOrientation(LinearLayout.VERTICAL);
        container.setWillNotDraw(false);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVerticalScrollBarEnabled(false);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Shows the adapter's tabs and selects the first one without telling the listeners. */
    public void setTabAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        // Reset before rebuilding, so the old index never points at a tab of the new adapter; a
        // null adapter leaves the strip empty with nothing selected.
        selected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own position. The first tab has no top margin and
            // later ones get tabMargin, so margins only appear between tabs.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectTab(position, true));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
            lp.topMargin = i == 0 ? 0 : tabMargin;
            container.addView(tab, lp);
        }
        if (count > 0) {
            selectTab(0, false);
        }
    }

    /** Selects the tab without telling the listeners. */
    public void setTabSelected(int position) {
        selectTab(position, false);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and already-added listeners (compared with equals) are ignored, so each listener is
        // called at most once per tap.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void selectTab(int position, boolean notify) {
        // Out-of-range positions, including -1, change nothing and notify no one.
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only the chosen child is left in the selected state.
            container.getChildAt(i).setSelected(i == position);
        }
        View tab = container.getChildAt(position);
        // Posted so it runs after layout, because right after setTabAdapter the new tabs are not
        // laid out yet and their tops are still 0. A tab that is not wholly inside the visible
        // range is scrolled so that its top meets the top edge.
        post(() -> {
            if (tab.getTop() < getScrollY() || tab.getBottom() > getScrollY() + getHeight()) {
                smoothScrollTo(0, tab.getTop());
            }
        });
        // Redraws the container so the indicator moves to the new tab.
        container.invalidate();
        if (notify) {
            // Iterates over a copy, so a listener that adds another listener during its callback
            // does not disturb the loop.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(position);
            }
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (selected < 0 || selected >= container.getChildCount()) {
            return;
        }
        View tab = container.getChildAt(selected);
        // The bar spans the tab's height less indicatorVerticalPadding at each end; a tab from 100
        // to 148 with padding 8 gives 108..140.
        float top = tab.getTop() + indicatorVerticalPadding;
        float bottom = tab.getBottom() - indicatorVerticalPadding;
        int width = container.getWidth();
        // FILL must match exactly and covers the full width; otherwise the horizontal bits choose
        // between a bar at the right edge and one at the left.
        if (indicatorGravity == Gravity.FILL) {
            indicatorRect.set(0, top, width, bottom);
        } else if ((indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            indicatorRect.set(width - indicatorWidth, top, width, bottom);
        } else {
            indicatorRect.set(0, top, indicatorWidth, bottom);
        }
        canvas.drawRoundRect(indicatorRect, indicatorCorners, indicatorCorners, indicatorPaint);
    }
}

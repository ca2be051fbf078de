/*
 * Inner host that settles touch conflicts with the nearest ViewPager2 ancestor. It finds that
 * pager once, on its first pre-draw. In onInterceptTouchEvent it claims each gesture for its
 * children at the down event. Once movement passes the touch slop, it keeps or releases that claim
 * by comparing horizontal and vertical travel with the pager's orientation.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 关闭嵌套滚动的内层宿主：
 * 沿 ViewPager2 方向的手势留给子视图，与之垂直的手势交还父布局。
 */
public class DisableNestedScrollableHost extends FrameLayout {
    public int touchSlop = 0;
    public float downX = (float) 0.0;
    public float downY = (float) 0.0;

    public DisableNestedScrollableHost(Context context) {
        super(context);
        init(context);
    }

    public ViewPager2 viewPager;

    /**
     * A new view has no parents yet, so the search waits for the first pre-draw. Returning false
     * cancels that one drawing pass, and viewPager stays null if no ancestor is a ViewPager2.
     */
    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 向上查找最近的 ViewPager2 祖先
                ViewParent view = getParent();
                while (view != null && !(view instanceof ViewPager2)) {
                    view = view.getParent();
                }
                // 循环结束后，即可将完整引用赋值给 viewPager
                viewPager = (ViewPager2) view;

                // 只查找一次
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouchEvent(ev);
    }

    // 丢弃横向未消耗的滚动距离
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, 0, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only an exact horizontal-axis value is accepted here; any other axes value, including
        // horizontal combined with vertical, goes to the default handling.
        if (View.SCROLL_AXIS_HORIZONTAL == axes) {
            return true;
        }
        return super.onStartNestedScroll(child, target, axes);
    }


    /**
     * 处理滑动冲突
     */
    public final boolean handleTouchEvent(MotionEvent ev) {
        if (viewPager == null) {
            return false;
        }

        int orientation = viewPager.getOrientation();
        // 首先为父类元素和子类元素之间的冲突提供解决方案
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // ViewPager2 是否为水平方向
            boolean isVpHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL);

            // 横向移动距离超过纵向时视为左右滑动，否则视为上下滑动
            float scaledDx = Math.abs(dx);
            float scaledDy = Math.abs(dy);
            // Example with a slop of 8 on a horizontal pager: dx 20 and dy 5 pass the slop, dy is
            // not larger, so the test is false and the children keep the gesture.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // 手势与 ViewPager2 方向垂直时交还父布局，否则留给子视图
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        // Always false: this host never takes events from its children and only steers whether
        // ancestors may intercept.
        return false;
    }
}

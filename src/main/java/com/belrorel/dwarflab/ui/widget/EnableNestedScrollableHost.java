/*
 * Inner host that resolves touch conflicts with the nearest ViewPager2 ancestor, like the disabled
 * variant but with two differences. Movement along the pager's axis is halved before comparison. A
 * gesture along that axis stays with the child only while the child can still scroll that way;
 * when it cannot, the host releases the parent and intercepts the rest of the gesture itself. The
 * pager is found once, on the first pre-draw, and until then, or with no pager ancestor, touches
 * pass through.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 开启嵌套滚动的内层宿主：
 * 沿 ViewPager2 方向的手势在子视图还能滚动时留给子视图，否则交还父布局。
 */
public class EnableNestedScrollableHost extends FrameLayout {
    public int touchSlop = 0;

    public float downX = (float) 0.0;
    public float downY = (float) 0.0;

    public EnableNestedScrollableHost(Context context) {
        super(context);
        init(context);
    }

    public ViewPager2 viewPager;

    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 向上查找最近的 ViewPager2 祖先
                View view = getParent() instanceof View ? (View) getParent() : null;
                while (view != null && !(view instanceof ViewPager2)) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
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

            // 沿 ViewPager2 方向的移动距离减半后再与纵横比较
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5F : 1.0F);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1.0F : 0.5F);

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // 手势与 ViewPager2 方向垂直时交还父布局
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 子视图能沿该方向滚动时留住事件，否则交还父布局
                    if (canScrollInDirection(orientation, isVpHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // can not scroll in specific direction inside this nested viewpager
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning true makes this host intercept, so its child receives a cancel
                        // and the rest of the gesture comes to this host.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The movement is negated because a finger moving right or down scrolls content toward its
     * start, which Android checks with a negative direction; the cast drops any fraction. It uses
     * the first child, so the host must have one, and it throws for an orientation other than
     * horizontal or vertical.
     */
    public final boolean canScrollInDirection(int dimen, float direction) {
        int dir = (int) -direction;
        View childAt = getChildAt(0);
        if (dimen == ViewPager2.ORIENTATION_HORIZONTAL) {
            return childAt.canScrollHorizontally(dir);
        }
        if (dimen != ViewPager2.ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException();
        }
        return childAt.canScrollVertically(dir);
    }
}

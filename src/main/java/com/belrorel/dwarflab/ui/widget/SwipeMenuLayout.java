/*
 * Places a content child at the row's padding, with optional menu children just off its left and
 * right edges. It reveals a menu by scrolling the whole layout sideways: a positive scrollX shows
 * the right menu, a negative one the left. Touch handling decides when a sideways drag takes over
 * from the children, follows the finger within the menu widths and, on release, settles open or
 * shut. A static weak reference, shared by every instance, records the open row, and setState
 * keeps it and the listener in step.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

import unnamed.ViewStyleableIds;

/**
 * A row whose content slides sideways to reveal a menu: swiping left shows the right menu,
 * swiping right shows the left menu. The content view, left view and right view are the
 * children named by the attributes; without them the first child is the content and the
 * second the right menu. Only one row is open at a time; opening another closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public enum SwipeState {
        LEFT_OPEN,
        RIGHT_OPEN,
        CLOSE
    }

    public interface OnSlideEventChangeListener {
        void onStateChanged(SwipeState state);
    }

    /**
     * Weak, so a row dropped from the hierarchy is not kept alive just by being the last one
     * opened.
     */
    private static WeakReference<SwipeMenuLayout> openedMenu;

    /** Whether some row is open now. */
    public static boolean hasOpenedMenu() {
        SwipeMenuLayout menu = openedMenu == null ? null : openedMenu.get();
        // A recorded row that has since closed or left the window does not count.
        return menu != null && menu.state != SwipeState.CLOSE && menu.isAttachedToWindow();
    }

    private final int contentViewId;
    private final int leftViewId;
    private final int rightViewId;
    private boolean canLeftSwipe;
    private boolean canRightSwipe;
    /**
     * The share of a menu's width the content must be dragged past, on release, for that menu to
     * open; it defaults to 0.3.
     */
    private final float fraction;

    private View contentView;
    private View leftView;
    private View rightView;

    private final OverScroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Settle and the close methods set this as soon as a slide starts, not when it ends.
     */
    private SwipeState state = SwipeState.CLOSE;
    private OnSlideEventChangeListener onSlideEventChangeListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.SwipeMenuLayout, defStyleAttr, 0);
        contentViewId = a.getResourceId(ViewStyleableIds.SwipeMenuLayout_contentView, View.NO_ID);
        leftViewId = a.getResourceId(ViewStyleableIds.SwipeMenuLayout_leftView, View.NO_ID);
        rightViewId = a.getResourceId(ViewStyleableIds.SwipeMenuLayout_rightView, View.NO_ID);
        canLeftSwipe = a.getBoolean(ViewStyleableIds.SwipeMenuLayout_canLeftSwipe, true);
        canRightSwipe = a.getBoolean(ViewStyleableIds.SwipeMenuLayout_canRightSwipe, true);
        fraction = a.getFloat(ViewStyleableIds.SwipeMenuLayout_fraction, 0.3f);
        a.recycle();
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
    }

    public void setOnSlideEventChangeListener(OnSlideEventChangeListener listener) {
        onSlideEventChangeListener = listener;
    }

    public SwipeState getState() {
        return state;
    }

    /** Whether a menu is open. */
    public boolean isExpand() {
        return state != SwipeState.CLOSE;
    }

    /** Closes at once, without sliding. */
    public void quickClose() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
        setState(SwipeState.CLOSE);
    }

    /** Slides the content back over the menu. */
    public void smoothClose() {
        smoothScrollTo(0);
        // The state turns CLOSE at once, while the slide is still running.
        setState(SwipeState.CLOSE);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Slides from the current scrollX to x over 250 ms; the frames come from computeScroll,
        // which the invalidate below starts.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    private void setState(SwipeState newState) {
        // Opening one row slides the previously recorded row shut and records this one, so at most
        // one open row is tracked.
        if (newState != SwipeState.CLOSE) {
            SwipeMenuLayout other = openedMenu == null ? null : openedMenu.get();
            if (other != null && other != this) {
                other.smoothClose();
            }
            openedMenu = new WeakReference<>(this);
        } else if (openedMenu != null && openedMenu.get() == this) {
            openedMenu = null;
        }
        if (state != newState) {
            state = newState;
            if (onSlideEventChangeListener != null) {
                onSlideEventChangeListener.onStateChanged(newState);
            }
        }
    }

    // ---- children ----

    private void findChildren() {
        contentView = contentViewId != View.NO_ID ? findViewById(contentViewId) : null;
        leftView = leftViewId != View.NO_ID ? findViewById(leftViewId) : null;
        rightView = rightViewId != View.NO_ID ? findViewById(rightViewId) : null;
        // Without a content id, or if the view with that id is not found, the first child is the
        // content.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        // The second child becomes the right menu only when no left view id is set, so a layout
        // that names only a left view has no right menu unless that is named too.
        if (rightView == null && leftViewId == View.NO_ID && getChildCount() > 1) {
            View second = getChildAt(1);
            if (second != contentView) {
                rightView = second;
            }
        }
    }

    private int rightWidth() {
        return rightView == null || rightView.getVisibility() == GONE ? 0 : rightView.getMeasuredWidth();
    }

    private int leftWidth() {
        return leftView == null || leftView.getVisibility() == GONE ? 0 : leftView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are looked up again on every measure, so views added or removed later are
        // picked up before layout uses them.
        findChildren();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == contentView) {
                // The content gets the parent's width spec, so it can fill the row; only its width
                // counts toward the row's own width.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            } else {
                // Menus and any other children get an unbounded width, so they take the width they
                // ask for and can sit wholly off-screen.
                int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        lp.leftMargin + lp.rightMargin, lp.width);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
            }
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        // Menus stretch to the row's height.
        int rowHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (View menu : new View[]{leftView, rightView}) {
            // Only menus asking for match_parent height are measured again, exactly at the final
            // row height and at their own width.
            if (menu != null && menu.getVisibility() != GONE && menu.getMeasuredHeight() != rowHeight
                    && menu.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentView.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + contentView.getMeasuredWidth(), top + lp.topMargin + contentView.getMeasuredHeight());
        }
        if (rightView != null && rightView.getVisibility() != GONE) {
            // The right menu starts at the row's inner right edge, off-screen until scrollX grows
            // by its width; menus ignore their margins.
            rightView.layout(right, top, right + rightView.getMeasuredWidth(), top + rightView.getMeasuredHeight());
        }
        if (leftView != null && leftView.getVisibility() != GONE) {
            leftView.layout(left - leftView.getMeasuredWidth(), top, left, top + leftView.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != contentView && child != leftView && child != rightView && child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Every child needs MarginLayoutParams, since onMeasure and onLayout cast to it; these
     * overrides make inflated, default and foreign params all that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point, stops a running slide where it is, and slides any other
                // open row shut.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                SwipeMenuLayout other = openedMenu == null ? null : openedMenu.get();
                if (other != null && other != this) {
                    other.smoothClose();
                }
                // Down is never intercepted, so children still see the whole gesture unless a drag
                // starts.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag takes over only once the finger has moved past the slop, more sideways
                // than up or down, in a direction canSwipe allows.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canSwipe(dx)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Keeps a scrolling parent, such as a list, from taking the gesture away
                    // mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
                // A tap on the open row's content closes it instead of clicking it.
                if (state != SwipeState.CLOSE && contentView != null && isOnContent(ev.getX())) {
                    smoothClose();
                    // Returning true here gives the child under the finger a cancel instead of the
                    // up, so no click fires.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnContent(float x) {
        // Touch x is in view coordinates, while children sit in scrolled coordinates; with scrollX
        // at 200, a tap at x 100 lands at 300 inside the layout.
        float contentX = x + getScrollX();
        return contentX >= contentView.getLeft() && contentX <= contentView.getRight();
    }

    private boolean canSwipe(float dx) {
        // Once the row is scrolled, any direction is allowed, so an open menu can always be
        // dragged shut.
        if (getScrollX() != 0) {
            return true;
        }
        // A finger moving left (negative dx) reveals the right menu, so it needs canLeftSwipe and
        // a visible right menu of non-zero width.
        if (dx < 0) {
            return canLeftSwipe && rightWidth() > 0;
        }
        return canRightSwipe && leftWidth() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Not clickable (the lists' select mode): the touch goes on to the views under the row.
                return isClickable();
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                // If no child took the down, moves arrive here directly, and the drag starts on
                // slop and canSwipe alone, without the sideways test used in intercept.
                if (!dragging && Math.abs(x - downX) > touchSlop && canSwipe(x - downX)) {
                    dragging = true;
                    lastX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Finger movement maps to the opposite scroll: moving 30 px left raises
                    // scrollX by 30.
                    int target = (int) (getScrollX() + (lastX - x));
                    // Clamps to the menu widths. With a 200 px right menu and scrollX at 190, a
                    // further 30 px gives 220, which is held at 200. A disabled side clamps to 0.
                    int max = canLeftSwipe ? rightWidth() : 0;
                    int min = canRightSwipe ? -leftWidth() : 0;
                    scrollTo(Math.max(min, Math.min(target, max)), 0);
                    lastX = x;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after dragging settles the row open or shut, and a tap without a drag
                // closes an open row. A cancel without a drag changes nothing.
                if (dragging) {
                    settle();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && state != SwipeState.CLOSE) {
                    smoothClose();
                }
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /** Opens the menu that is shown past the fraction of its width, else closes. */
    private void settle() {
        int scrollX = getScrollX();
        // With a 200 px right menu and fraction 0.3, the limit is 60 px: released at 80 the menu
        // opens fully, at 50 it slides shut.
        if (scrollX > 0 && scrollX > rightWidth() * fraction) {
            smoothScrollTo(rightWidth());
            setState(SwipeState.RIGHT_OPEN);
        } else if (scrollX < 0 && -scrollX > leftWidth() * fraction) {
            smoothScrollTo(-leftWidth());
            setState(SwipeState.LEFT_OPEN);
        } else {
            smoothClose();
        }
    }

    @Override
    public void computeScroll() {
        // True while a slide is running; each frame applies the new x and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the record if it is this row, so the next row to open does not try to slide a
        // detached one shut.
        if (openedMenu != null && openedMenu.get() == this) {
            openedMenu = null;
        }
        super.onDetachedFromWindow();
    }
}

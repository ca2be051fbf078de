/*
 * Stand-in for ando's WheelView (ando.widget.wheelview), not the library: a vertical wheel that
 * draws the adapter's items, the middle one highlighted between two lines. It is dragged and
 * flung by touch, comes to rest on an item and then tells OnItemSelectedListener that item's
 * index. Cyclic wheels wrap around; others stop at the ends.
 */
package ando.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import ando.widget.wheelview.adapter.WheelAdapter;
import ando.widget.wheelview.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int COLOR_CENTER = 0xFFFF9800;
    private static final int COLOR_OUTER = 0xFF9E9E9E;
    private static final int COLOR_DIVIDER = 0x809E9E9E;

    private enum Motion { IDLE, DRAG, FLING, SETTLE }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private boolean isOptions;
    private int visibleCount = 5;
    private int currentItem;
    private boolean alphaGradient = true;

    /** Distance scrolled, in pixels: item i is centred when scrollPosition == i * itemHeight. */
    private float scrollPosition;
    private float itemHeight;
    private float lastTouchY;
    private Motion motion = Motion.IDLE;

    private final OverScroller scroller;
    private final GestureDetector gestures;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    // ------------------------------------------------------------------ settings

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(currentItem);
    }

    /** How many items show at once; an even count shows one more. */
    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        updateItemHeight();
        setCurrentItem(currentItem);
    }

    /** Marks a wheel that is one column of an options picker; it draws the same. */
    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    /** Whether items fade the farther they are from the centre; when off all are drawn opaque. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Shows item index at once, without telling the listener. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        motion = Motion.IDLE;
        scrollPosition = currentItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Flings the wheel with the given vertical speed (pixels per second, downwards positive). */
    public void scrollBy(float velocityY) {
        if (itemCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((itemCount() - 1) * itemHeight);
        scroller.fling(0, Math.round(scrollPosition), 0, Math.round(-velocityY), 0, 0, min, max);
        motion = Motion.FLING;
        runAnimation(true);
    }

    // ------------------------------------------------------------------ layout and drawing

    private int itemCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private void updateItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            itemHeight = height / (float) visibleCount;
            float textSize = Math.min(itemHeight * 0.5f,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            centerPaint.setTextSize(textSize);
            outerPaint.setTextSize(textSize * 0.9f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float defaultItem = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        int height = resolveSize((int) (defaultItem * visibleCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItemHeight();
        scrollPosition = currentItem * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2, dividerPaint);

        int middle = (int) Math.floor(scrollPosition / itemHeight);
        int reach = visibleCount / 2 + 1;
        for (int i = middle - reach; i <= middle + reach + 1; i++) {
            int index = cyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPosition;
            float distance = Math.abs(y - centerY);
            if (distance > (visibleCount / 2f + 0.5f) * itemHeight) {
                continue;
            }
            Paint paint = distance < itemHeight / 2 ? centerPaint : outerPaint;
            int alpha = !alphaGradient ? 255 : (int) (255 * Math.max(0.25f, 1f - distance / (visibleCount * itemHeight / 2f)));
            paint.setAlpha(alpha);
            String text = textOf(adapter.getItem(index));
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(fit(text, paint), centerX, baseline, paint);
        }
        centerPaint.setAlpha(255);
        outerPaint.setAlpha(255);
    }

    private static String textOf(Object item) {
        return item == null ? "" : item instanceof CharSequence ? item.toString() : String.valueOf(item);
    }

    /** Shortens text that is wider than the wheel. */
    private String fit(String text, Paint paint) {
        float room = getWidth() - getPaddingLeft() - getPaddingRight();
        if (room <= 0 || paint.measureText(text) <= room) {
            return text;
        }
        int end = paint.breakText(text, true, room - paint.measureText("…"), null);
        return text.substring(0, Math.max(0, end)) + "…";
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        boolean flung = gestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                motion = Motion.DRAG;
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motion == Motion.DRAG) {
                    scrollPosition = clamp(scrollPosition + lastTouchY - event.getY());
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung || motion != Motion.FLING) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private float clamp(float position) {
        if (cyclic) {
            return position;
        }
        return Math.max(0, Math.min(position, (itemCount() - 1) * itemHeight));
    }

    /** Rolls to the nearest item. */
    private void settle() {
        float target = Math.round(scrollPosition / itemHeight) * itemHeight;
        scroller.forceFinished(true);
        scroller.startScroll(0, Math.round(scrollPosition), 0, Math.round(target - scrollPosition), 200);
        motion = Motion.SETTLE;
        runAnimation(true);
    }

    private final Runnable step = () -> runAnimation(false);

    /** Moves the wheel one animation frame on and asks for the next while it still moves. */
    private void runAnimation(boolean start) {
        removeCallbacks(step);
        if (!start) {
            stepScroll();
        }
        if (motion == Motion.FLING || motion == Motion.SETTLE) {
            postOnAnimation(step);
        }
    }

    private void stepScroll() {
        if (motion != Motion.FLING && motion != Motion.SETTLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPosition = clamp(scroller.getCurrY());
            invalidate();
            return;
        }
        if (motion == Motion.FLING) {
            settle();
            return;
        }
        motion = Motion.IDLE;
        int count = itemCount();
        int index = Math.round(scrollPosition / itemHeight);
        currentItem = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        scrollPosition = (cyclic ? index : currentItem) * itemHeight;
        invalidate();
        OnItemSelectedListener listener = onItemSelectedListener;
        if (listener != null) {
            int selected = currentItem;
            post(() -> listener.onItemSelected(selected));
        }
    }
}

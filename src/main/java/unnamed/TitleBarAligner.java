/*
 * Limits a title's max width to the space between the top bar's start padding and an end view,
 * minus a gap. bindTo turns the gap from dp into pixels, creates the shared references and starts
 * attachMaxWidthUpdater either at once or after the first layout. It also restarts it whenever the
 * top bar changes size or the end view is laid out. Each pass runs once on the next pre-draw and
 * measures with computeGap. It sets the max width only after the same value is measured on two
 * passes in a row and differs from the last applied value; otherwise it schedules another pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import com.belrorel.lib_base.BaseApp;

public final class TitleBarAligner {
    public static final TitleBarAligner INSTANCE = new TitleBarAligner();

    public static final void scheduleMaxWidthUpdate(kotlin.jvm.internal.Ref.BooleanRef booleanRef, View view, View view2, TextView textView, kotlin.jvm.internal.Ref.IntRef intHolder, kotlin.jvm.internal.Ref.IntRef intHolder2, kotlin.jvm.internal.Ref.IntRef intHolder3, int i) {
        attachMaxWidthUpdater(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i);
    }

    // Applies a new max width only after the same gap was measured on two consecutive frames.
    public static final void attachMaxWidthUpdater(final kotlin.jvm.internal.Ref.BooleanRef booleanRef, final View view, final View view2, final TextView textView, final kotlin.jvm.internal.Ref.IntRef lastWidth, final kotlin.jvm.internal.Ref.IntRef stableWidthCount, final kotlin.jvm.internal.Ref.IntRef appliedWidth, final int i) {
        // The flag keeps at most one pre-draw listener registered across all the callers that
        // share it.
        if (booleanRef.element) {
            return;
        }
        booleanRef.element = true;
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public final boolean onPreDraw() {
                // The listener and the flag are reset first, so the rescheduling below or a later
                // layout callback can register a fresh pass.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                booleanRef.element = false;
                // Returning true lets drawing go on; with a view not yet laid out no new pass is
                // scheduled here, so the next layout callback has to start one.
                if (!view.isLaidOut() || !view2.isLaidOut() || !textView.isLaidOut()) {
                    return true;
                }
                View view3 = view;
                int iComputeGap = TitleBarAligner.computeGap(view3, view2, i);
                kotlin.jvm.internal.Ref.IntRef intHolder = lastWidth;
                // Example: the first pass measures 300 while lastWidth is MIN_VALUE, so the count
                // is 1 and another pass follows. The second pass measures 300 again, giving a
                // count of 2 against an applied MIN_VALUE, so 300 is applied; later passes at 300
                // just schedule again.
                if (iComputeGap == intHolder.element) {
                    stableWidthCount.element++;
                } else {
                    intHolder.element = iComputeGap;
                    stableWidthCount.element = 1;
                }
                kotlin.jvm.internal.Ref.IntRef intHolder2 = stableWidthCount;
                if (intHolder2.element < 2 || iComputeGap == appliedWidth.element) {
                    TitleBarAligner.attachMaxWidthUpdater(booleanRef, view3, view2, textView, intHolder, intHolder2, appliedWidth, i);
                    return true;
                }
                appliedWidth.element = iComputeGap;
                TextView textView2 = textView;
                if (textView2.getMaxWidth() != iComputeGap) {
                    textView2.setMaxWidth(iComputeGap);
                }
                return true;
            }
        });
    }

    public static final int computeGap(View view, View view2, int i) {
        // Left to right, it takes the end view's left edge minus the top bar's start padding and
        // the gap, e.g. 800 - 16 - 24 = 760. Right to left, it takes the top bar width minus its
        // end padding, the end view's right edge and the gap, e.g. 1080 - 16 - 280 - 24 = 760.
        // Negative results become 0.
        return Math.max(0, view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? (view.getWidth() - view.getPaddingEnd()) - view2.getRight() - i : view2.getLeft() - view.getPaddingStart() - i);
    }

    /**
     * Runs on every layout of the end view, whether or not its bounds changed.
     */
    public static final void onEndViewLayout(kotlin.jvm.internal.Ref.BooleanRef booleanRef, View view, View view2, TextView textView, kotlin.jvm.internal.Ref.IntRef intHolder, kotlin.jvm.internal.Ref.IntRef intHolder2, kotlin.jvm.internal.Ref.IntRef intHolder3, int i, View view3, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        attachMaxWidthUpdater(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i);
    }

    /**
     * Width is right minus left and height bottom minus top, each compared with its old value; a
     * pure move with the same size is ignored.
     */
    public static final void onTopBarLayout(kotlin.jvm.internal.Ref.BooleanRef booleanRef, View view, View view2, TextView textView, kotlin.jvm.internal.Ref.IntRef intHolder, kotlin.jvm.internal.Ref.IntRef intHolder2, kotlin.jvm.internal.Ref.IntRef intHolder3, int i, View view3, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        // Only react when the top bar's size changed.
        if (i4 - i2 == i8 - i6 && i5 - i3 == i9 - i7) {
            return;
        }
        attachMaxWidthUpdater(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i);
    }

    public static void bindTo$default(TitleBarAligner titleBarAligner, View view, TextView textView, View view2, int i, int i2, Object obj) {
        // Mask bit 8 stands for the gap argument, which then defaults to 0 dp.
        if ((i2 & 8) != 0) {
            i = 0;
        }
        titleBarAligner.bindTo(view, textView, view2, i);
    }

    public static final int access$computeGap(View view, View view2, int i) {
        return computeGap(view, view2, i);
    }

    public final void bindTo(final View view, final TextView textView, final View view2, int i) {
        // Converts dp to pixels rounded to nearest, e.g. 10 dp at density 2.625 gives 26.25 + 0.5
        // = 26.75, truncated to 26.
        int i2 = (int) ((i * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5f);
        final kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
        final kotlin.jvm.internal.Ref.IntRef intHolder = new kotlin.jvm.internal.Ref.IntRef();
        // MIN_VALUE can never equal a measured gap, which is at least 0, so the first pass always
        // starts the stable count at 1.
        intHolder.element = Integer.MIN_VALUE;
        final kotlin.jvm.internal.Ref.IntRef intHolder2 = new kotlin.jvm.internal.Ref.IntRef();
        final kotlin.jvm.internal.Ref.IntRef intHolder3 = new kotlin.jvm.internal.Ref.IntRef();
        intHolder3.element = Integer.MIN_VALUE;
        // When the top bar is not laid out or has a layout pending, the first pass waits for its
        // next layout through the one-shot listener.
        if (!view.isLaidOut() || view.isLayoutRequested()) {
            view.addOnLayoutChangeListener(new OneShotLayoutListener(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i2));
        } else {
            attachMaxWidthUpdater(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i2);
        }
        final int i3 = i2;
        // These permanent listeners share the same references as the first pass, so their passes
        // build on the stability count already collected.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public final void onLayoutChange(View view3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
                TitleBarAligner.onTopBarLayout(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i3, view3, i4, i5, i6, i7, i8, i9, i10, i11);
            }
        });
        view2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public final void onLayoutChange(View view3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
                TitleBarAligner.onEndViewLayout(booleanRef, view, view2, textView, intHolder, intHolder2, intHolder3, i3, view3, i4, i5, i6, i7, i8, i9, i10, i11);
            }
        });
    }
}

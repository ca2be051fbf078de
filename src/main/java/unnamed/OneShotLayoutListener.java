/*
 * Layout listener that removes itself on the first layout change it receives and then calls
 * TitleBarAligner.scheduleMaxWidthUpdate with the references it holds. Its fields are the same Ref
 * objects that bindTo created, so the scheduled flag, last measured gap, stable count and applied
 * width stay shared with the other listeners that bindTo adds.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final TextView title;
    public final View topBar;
    public final View endView;
    public final kotlin.jvm.internal.Ref.BooleanRef scheduled;
    public final kotlin.jvm.internal.Ref.IntRef lastWidth;
    public final kotlin.jvm.internal.Ref.IntRef stableCount;
    public final kotlin.jvm.internal.Ref.IntRef appliedWidth;
    public final int gap;

    public OneShotLayoutListener(kotlin.jvm.internal.Ref.BooleanRef booleanRef, View view, View view2, TextView textView, kotlin.jvm.internal.Ref.IntRef intHolder, kotlin.jvm.internal.Ref.IntRef intHolder2, kotlin.jvm.internal.Ref.IntRef intHolder3, int i) {
        this.scheduled = booleanRef;
        this.topBar = view;
        this.endView = view2;
        this.title = textView;
        this.lastWidth = intHolder;
        this.stableCount = intHolder2;
        this.appliedWidth = intHolder3;
        this.gap = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removal comes first, so later layouts are handled only by the permanent listeners bindTo
        // registers.
        v.removeOnLayoutChangeListener(this);
        TitleBarAligner.scheduleMaxWidthUpdate(this.scheduled, this.topBar, this.endView, this.title, this.lastWidth, this.stableCount, this.appliedWidth, this.gap);
    }
}

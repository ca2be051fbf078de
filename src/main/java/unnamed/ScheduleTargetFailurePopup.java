/*
 * Shows a full-width popup with a message that includes the failed target count, plus a detail
 * link. The constructor inflates the layout and installs it as the popup content through
 * setupPopView. It then fills in the message text and wires the detail view. A click on that view
 * runs the optional action listener and then dismisses the popup. The listener can be set at any
 * time after construction with setActionListener; until then, a click only dismisses.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTargetFailurePopup extends PopupWindow {
    public Function0 actionListener;
    public Context context;
    public View mPopView;
    public int targetCount;
    public final String tag;

    public ScheduleTargetFailurePopup(Context context, int targetCount) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.targetCount = targetCount;
        this.tag = "ScheduleTargetFailurePopwindow";
        View viewInflate = LayoutInflater.from(context).inflate(LayoutResourceIds.popwindow_schedule_target_failure, null);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        this.mPopView = viewInflate;
        // Must run after mPopView is assigned, because setupPopView reads that field.
        setupPopView();
        View popView = this.mPopView;
        // mPopView was checked for null right after inflation, so this branch is not taken here.
        if (popView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            popView = null;
        }
        ((TextView) popView.findViewById(ResourceIds.tv_content)).setText(ResourceHelper.getString(this.context, StringResourceIds.camera_astro_271, String.valueOf(this.targetCount)));
        View view = null;
        View view2 = this.mPopView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
        } else {
            view = view2;
        }
        ((TextView) view.findViewById(ResourceIds.tv_show_detail)).setOnClickListener(view3 -> handleDetailClick(this, view3));
    }

    public static final void handleDetailClick(ScheduleTargetFailurePopup popup, View view) {
        Function0 function0 = popup.actionListener;
        if (function0 != null) {
            function0.invoke();
        }
        popup.dismiss();
    }

    public final void setupPopView() {
        View popView = this.mPopView;
        if (popView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            popView = null;
        }
        setContentView(popView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup spans the full width and sizes
        // its height to its content.
        setWidth(-1);
        setHeight(-2);
        // The popup is neither focusable nor outside-touchable, so a touch outside it does not
        // dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);
        // A ColorDrawable of color 0 is fully transparent, so the window gets a background that
        // paints nothing.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void setActionListener(Function0 actionListner) {
        Intrinsics.checkNotNullParameter(actionListner, "actionListner");
        this.actionListener = actionListner;
    }
}

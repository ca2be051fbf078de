/*
 * Shows a full-width drop-down popup with two options for grouping: by date or by target. show
 * marks the current choice and anchors the popup under a view. Tapping an option reports the
 * choice through onGroupTypeSelected (true for date, false for target) and then dismisses the
 * popup. Every dismissal, whether from a selection or from an outside tap, reaches the owner
 * through onDismiss by way of the dismiss listener. The owner therefore sees the selection
 * callback before onDismiss when an option is picked.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupTypePopup {
    public final TextView dateOption;
    public final View contentView;
    public final Context context;
    public final TextView targetOption;

    public final PopupWindow popupWindow;

    public final Function0 onDismiss;
    public final Function1 onGroupTypeSelected;

    public GroupTypePopup(Context context, Function0 onDismiss, Function1 onGroupTypeSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onGroupTypeSelected, "onGroupTypeSelected");
        this.context = context;
        this.onDismiss = onDismiss;
        this.onGroupTypeSelected = onGroupTypeSelected;
        // The layout is inflated with no parent, so its root layout params are not taken from any
        // container; the popup's own width and height apply.
        View inflate = LayoutInflater.from(context).inflate(LayoutResourceIds.popup_group_type, null);
        this.contentView = inflate;
        this.dateOption = inflate.findViewById(ResourceIds.tvGroupByDate);
        this.targetOption = inflate.findViewById(ResourceIds.tvGroupByTarget);
        // The popup is focusable, and the transparent background with outside touch lets a tap
        // outside close it.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow = popupWindow;
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The listener runs for any dismissal, including the one that follows a selection.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                GroupTypePopup.notifyDismissed(GroupTypePopup.this);
            }
        });
        this.dateOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroupTypePopup.selectGroupByDate(GroupTypePopup.this, view);
            }
        });
        this.targetOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroupTypePopup.selectGroupByTarget(GroupTypePopup.this, view);
            }
        });
    }

    public final void show(View anchorView, boolean groupByDate) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        // Exactly one option is marked selected, matching the groupByDate argument.
        this.dateOption.setSelected(groupByDate);
        this.targetOption.setSelected(!groupByDate);
        this.popupWindow.showAsDropDown(anchorView);
    }

    /**
     * The owner gets no flag saying whether a selection happened before the dismissal.
     */
    public static final void notifyDismissed(GroupTypePopup popup) {
        popup.onDismiss.invoke();
    }

    public static final void selectGroupByDate(GroupTypePopup popup, View view) {
        // TRUE stands for grouping by date, and the popup closes only after the callback returns.
        popup.onGroupTypeSelected.invoke(Boolean.TRUE);
        popup.popupWindow.dismiss();
    }

    public static final void selectGroupByTarget(GroupTypePopup popup, View view) {
        // FALSE stands for grouping by target, mirroring selectGroupByDate.
        popup.onGroupTypeSelected.invoke(Boolean.FALSE);
        popup.popupWindow.dismiss();
    }
}

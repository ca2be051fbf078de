/*
 * Shows a bottom-end anchored popup listing sky-finder targets in a RecyclerView. The constructor
 * inflates the layout, wires the item and close clicks, and sizes the window from dp values
 * converted with the app's density. showTargets fills the list and opens the popup, while
 * updateTargets only refreshes the list. Every dismissal runs onDismiss through the window's
 * dismiss listener. release dismisses the popup and drops the window, after which showTargets can
 * no longer display it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.adapter.SkyFinderNodeTargetAdapter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.belrorel.lib_base.BaseApp;

public final class SkyFinderTargetsPopup {
    public final Activity activity;
    public final LayoutInflater inflater;
    public final View view;
    public final RecyclerView recyclerView;
    public final int listHeight;
    public final AppCompatImageView closeButton;

    public final SkyFinderNodeTargetAdapter adapter;

    @NonNull
    public final Function1 onTargetClick;

    @NonNull
    public final Function0 onDismiss;

    @Nullable
    public PopupWindow popupWindow;


    public SkyFinderTargetsPopup(
            @NonNull Activity activity,
            @NonNull Function1 onTargetClick,
            @NonNull Function0 onDismiss
    ) {
        this.activity = activity;
        this.onTargetClick = onTargetClick;
        this.onDismiss = onDismiss;

        this.inflater = LayoutInflater.from(activity);
        // Inflated without a parent, because the view becomes the PopupWindow's content.
        this.view = inflater.inflate(R.layout.dialog_sky_finder_node_targets, null, false);
        this.recyclerView = view.findViewById(R.id.rv_targets);
        this.closeButton = view.findViewById(R.id.iv_close);

        this.adapter = new SkyFinderNodeTargetAdapter();
        // 480dp converted to pixels with rounding; for example, density 2.75 gives 480*2.75+0.5 =
        // 1320.5, truncated to 1320. The list receives this height later.
        this.listHeight = (int) (480 * (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5F);
        this.recyclerView.setAdapter(adapter);
        // Tapping iv_go_to hands the item at that position to onTargetClick and then dismisses the
        // popup, which also fires onDismiss.
        adapter.addOnItemChildClickListener(R.id.iv_go_to, (ad, view, position) -> {
            SkyFinderTargetsPopup.this.onTargetClick.invoke(ad.getItems().get(position));
            SkyFinderTargetsPopup.this.dismissPopup();
        });

        int popupHeight = getPopupHeight(activity);
        int width = (int) (282 * (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5F);

        // The window is 282dp wide. The focusable flag passed here is cleared just after, while
        // outside touches and a transparent background let a tap outside dismiss it.
        PopupWindow window = new PopupWindow(view, width, popupHeight, true);
        window.setFocusable(false);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setElevation(0f);

        // Runs on every dismissal path: the close button, an item tap, an outside touch or
        // release.
        window.setOnDismissListener(() -> {
            onDismiss.invoke();
        });

        this.popupWindow = window;

        // Posted, so the height is applied once the RecyclerView has layout params from its
        // inflated parent.
        recyclerView.post((Runnable) () -> {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            lp.height = listHeight;
            recyclerView.setLayoutParams(lp);
        });

        closeButton.setOnClickListener(v -> SkyFinderTargetsPopup.this.dismissPopup());
    }

    // 420dp tall, or match parent when the screen is not taller than that
    public final int getPopupHeight(Context context) {
        // With density 3, dp420 is 1260; a 1200-pixel-tall screen gets MATCH_PARENT, and a
        // 2400-pixel one gets 1260.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int dp420 = (int) (420 * (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5F);
        return screenHeight <= dp420 ? ViewGroup.LayoutParams.MATCH_PARENT : dp420;
    }

    public final void release() {
        dismissPopup();
        // After this, isPopupShowing returns false and showTargets cannot show anything.
        popupWindow = null;
    }

    public final boolean isPopupShowing() {
        PopupWindow popup = this.popupWindow;
        return popup != null && popup.isShowing();
    }

    public final void showTargets(@NonNull List targetsTopFirst) {
        // An empty list is ignored, leaving the previous items and the popup state unchanged.
        if (targetsTopFirst.isEmpty()) {
            return;
        }
        adapter.setItems(targetsTopFirst);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        // Shown only when not already visible, anchored at the bottom end of the activity's decor
        // view; a popup that is already showing just gets its list refreshed.
        if (popupWindow != null && !popupWindow.isShowing()) {
            View decorView = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.END, 0, 0);
        }
    }

    public final void updateTargets(@NonNull List targetsTopFirst) {
        // Refreshes the contents without showing the popup and, unlike showTargets, also accepts
        // an empty list.
        adapter.setItems(targetsTopFirst);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public final void dismissPopup() {
        PopupWindow popup = this.popupWindow;

        if (popup != null) {
            popup.dismiss();
        }
    }
}

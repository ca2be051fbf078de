/*
 * Binds DownloadFirmwareAct's progress bar and cancel text to the layout. The constructor finds
 * each id under the root view, casts it and stores it in the activity. It also sets a debounced
 * click listener on the cancel view that calls onViewClicked. unbind nulls both fields and the
 * listener, and throws if called a second time.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class DownloadFirmwareAct_ViewBinding implements Unbinder {
    private DownloadFirmwareAct target;

    private View view7f0b0559;

    @UiThread
    public DownloadFirmwareAct_ViewBinding(DownloadFirmwareAct target) {
        // The decor view as root means the ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadFirmwareAct_ViewBinding(final DownloadFirmwareAct target, View source) {
        this.target = target;

        target.pbDownloadActivityUpdateApp = Utils.findRequiredViewAsType(source, R.id.pb_download_activity_update_app, "field 'pbDownloadActivityUpdateApp'", NumberProgressBar.class);
        // One lookup serves both the field and the click target, so the stored TextView is the
        // same object that gets the listener.
        View view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_update_force, "field 'tvCancelDialogUpdateForce' and method 'onViewClicked'");
        target.tvCancelDialogUpdateForce = Utils.castView(view, R.id.tv_cancel_dialog_update_force, "field 'tvCancelDialogUpdateForce'", TextView.class);
        view7f0b0559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadFirmwareAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbDownloadActivityUpdateApp = null;
        target.tvCancelDialogUpdateForce = null;

        // Detaching the listener drops its captured reference to the activity.
        view7f0b0559.setOnClickListener(null);
        view7f0b0559 = null;
    }
}

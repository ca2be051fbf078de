/*
 * Wires a CamStorageAct to its layout. The constructor looks up each required view under a root
 * view and stores it in the activity's fields. It also attaches a debounced click listener to the
 * back icon that forwards to target.onClick. unbind reverses both steps and works only once per
 * binding, because a second call finds target already null and throws.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class CamStorageAct_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which also marks the binding as already
     * cleared.
     */
    private CamStorageAct target;

    private View view7f0b02e0;

    @UiThread
    public CamStorageAct_ViewBinding(CamStorageAct target) {
        // Uses the window's decor view as the search root, so every bound id must be inside the
        // activity's inflated window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CamStorageAct_ViewBinding(final CamStorageAct target, View source) {
        this.target = target;

        target.tvAvailableStorageTitle = Utils.findRequiredViewAsType(source, R.id.tv_available_storage_title, "field 'tvAvailableStorageTitle'", TextView.class);
        target.tvAvailableStorage = Utils.findRequiredViewAsType(source, R.id.tv_available_storage, "field 'tvAvailableStorage'", TextView.class);
        target.tvTotalStorageTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_storage_title, "field 'tvTotalStorageTitle'", TextView.class);
        target.tvTotalStorage = Utils.findRequiredViewAsType(source, R.id.tv_total_storage, "field 'tvTotalStorage'", TextView.class);
        target.progressBarStorage = Utils.findRequiredViewAsType(source, R.id.progress_bar_storage, "field 'progressBarStorage'", ProgressBar.class);
        // The view is kept in view7f0b02e0 only so that unbind can detach its listener later.
        View view = Utils.findRequiredView(source, R.id.iv_back_activity_cam_storage, "method 'onClick'");
        view7f0b02e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CamStorageAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvailableStorageTitle = null;
        target.tvAvailableStorage = null;
        target.tvTotalStorageTitle = null;
        target.tvTotalStorage = null;
        target.progressBarStorage = null;

        // Detaching the listener drops the anonymous class's reference to the activity captured in
        // the constructor.
        view7f0b02e0.setOnClickListener(null);
        view7f0b02e0 = null;
    }
}

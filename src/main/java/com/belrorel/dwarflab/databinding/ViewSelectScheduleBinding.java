/*
 * Binds the schedule selection layout, whose root is a LinearLayout that also serves as the
 * content layout. Only bind is provided, so the caller must inflate the layout and pass its root.
 * bind casts the root, then looks up six descendants by id in order. The first missing one ends
 * the lookup with an exception that names its resource, so a binding always holds every view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.ResourceIds;

public final class ViewSelectScheduleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView scheduleList;

    @NonNull
    public final NestedScrollView scheduleScrollView;

    @NonNull
    public final TextView createTip;

    @NonNull
    public final AppCompatTextView createSchedule;

    @NonNull
    public final AppCompatTextView selectSchedule;

    /**
     * rootView and contentLayout receive the same object from bind, so either field reaches the
     * root layout.
     */
    public ViewSelectScheduleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView scheduleList, @NonNull NestedScrollView scheduleScrollView,
            @NonNull TextView createTip, @NonNull AppCompatTextView createSchedule,
            @NonNull AppCompatTextView selectSchedule) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.scheduleList = scheduleList;
        this.scheduleScrollView = scheduleScrollView;
        this.createTip = createTip;
        this.createSchedule = createSchedule;
        this.selectSchedule = selectSchedule;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must already be inflated; this method only looks up views.
     */
    @NonNull
    public static ViewSelectScheduleBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout, before any lookup
        // runs.
        LinearLayout contentLayout = (LinearLayout) rootView;
        // id holds the most recent lookup, so the error message can name the one that failed.
        int id;
        // Each failed lookup breaks out of this block, skipping the return.
        missingId: {
            id = ResourceIds.refreshView;
            // The search covers all descendants of rootView, not only its direct children.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.rv_schedule;
            RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
            if (scheduleList == null) {
                break missingId;
            }

            id = ResourceIds.srv_schedule;
            NestedScrollView scheduleScrollView = ViewBindings.findChildViewById(rootView, id);
            if (scheduleScrollView == null) {
                break missingId;
            }

            id = ResourceIds.tv_altas_create_tip;
            TextView createTip = ViewBindings.findChildViewById(rootView, id);
            if (createTip == null) {
                break missingId;
            }

            id = ResourceIds.tv_create_schedule;
            AppCompatTextView createSchedule = ViewBindings.findChildViewById(rootView, id);
            if (createSchedule == null) {
                break missingId;
            }

            id = ResourceIds.tv_select_schedule;
            AppCompatTextView selectSchedule = ViewBindings.findChildViewById(rootView, id);
            if (selectSchedule == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root is cast again to fill rootView.
            return new ViewSelectScheduleBinding((LinearLayout) rootView, contentLayout,
                    refreshLayout, scheduleList, scheduleScrollView, createTip, createSchedule,
                    selectSchedule);
        }
        // For example, if rv_schedule is absent, id still holds that value here and the message
        // uses its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

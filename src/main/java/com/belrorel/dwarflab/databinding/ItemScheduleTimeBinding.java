/*
 * Binds a row whose LinearLayout root holds one TextView. inflate loads the layout resource and
 * passes the root to bind. bind looks up that TextView by id and throws with the id's resource
 * name when it is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemScheduleTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    public final TextView tvTime;
    public ItemScheduleTimeBinding(@NonNull LinearLayout rootView, @Nullable TextView tvTime) {
        this.rootLayout = rootView;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemScheduleTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the parent's layout params; with
        // attachToParent true and a null parent, the addView call fails.
        View root = inflater.inflate(LayoutResourceIds.item_schedule_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScheduleTimeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            // This is the only required child; if it is missing, id still holds tv_time for the
            // error message.
            if (tvTime == null) {
                break missingId;
            }

            return new ItemScheduleTimeBinding(((LinearLayout) rootView), tvTime);
        }
        // getResourceName turns the numeric id into its package:type/name form for the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

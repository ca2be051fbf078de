/*
 * Binds a settings item made of a title TextView and a RecyclerView inside a LinearLayout root.
 * inflate creates the view from its layout resource, adds it to the parent only on request, and
 * passes it to bind. bind resolves rv_setting and then tv_title, and throws naming the first one
 * that is missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemCamParameterSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * container is the root view itself, not a child: bind assigns it from the same cast that
     * supplies rootView.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView rvSetting;

    @NonNull
    public final TextView tvTitle;

    public ItemCamParameterSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull RecyclerView rvSetting,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.rvSetting = rvSetting;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCamParameterSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup is made for container, so a root that is not a LinearLayout fails here
            // with ClassCastException before either child is searched.
            LinearLayout container = (LinearLayout) rootView;

            id = ResourceIds.rv_setting;
            RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvSetting == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemCamParameterSettingBinding((LinearLayout) rootView, container, rvSetting,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemCamParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters, but
        // leaves the adding to the explicit addView call below. As a result, bind always receives
        // the inflated item root rather than the parent.
        View root = inflater.inflate(LayoutResourceIds.item_cam_parameter_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Exposes a ConstraintLayout root and four required children (a Button, a ConstraintLayout, an
 * image view and a TextView) as a view binding. inflate inflates the layout unattached, adds it to
 * parent when asked, then calls bind. bind looks the children up in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so one call reports at most one missing
 * view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class FragmentUpgradeReminderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button btnMainAction;

    @NonNull
    public final ConstraintLayout itemTitle;

    @NonNull
    public final AppCompatImageView ivCloseDialog;

    @NonNull
    public final TextView tvContent;

    /**
     * Stores the views as given; bind is the path that checks each one for null first.
     */
    public FragmentUpgradeReminderBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull Button btnMainAction,
                                          @NonNull ConstraintLayout itemTitle,
                                          @NonNull AppCompatImageView ivCloseDialog,
                                          @NonNull TextView tvContent) {
        this.rootLayout = rootLayout;
        this.btnMainAction = btnMainAction;
        this.itemTitle = itemTitle;
        this.ivCloseDialog = ivCloseDialog;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentUpgradeReminderBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind casts; attaching
        // with true would make the inflater return parent instead.
        View root = inflater.inflate(LayoutResourceIds.fragment_upgrade_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpgradeReminderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was not
        // found. If btn_main_action is found but item_title is not, the message carries
        // item_title's name and the last two ids are never looked up.
        missingId:
        {
            id = ResourceIds.btn_main_action;
            Button btnMainAction = ViewBindings.findChildViewById(rootView, id);
            if (btnMainAction == null) {
                break missingId;
            }

            id = ResourceIds.item_title;
            ConstraintLayout itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = ResourceIds.iv_close_dialog;
            AppCompatImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = ResourceIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast assumes the layout root is a
            // ConstraintLayout.
            return new FragmentUpgradeReminderBinding((ConstraintLayout) rootView, btnMainAction,
                    itemTitle, ivCloseDialog, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name of the failed id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

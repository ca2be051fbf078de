/*
 * Binds a notice card: a MaterialCardView root holding a guide image, close and info icons, a
 * content text and a title. inflate builds it from item_connection_settings_change_notice,
 * attaches it to the parent only when asked, and passes it to bind. bind resolves five children in
 * a fixed order (img_guide_1, ivClose, ivInfo, tvContent, then tvTitle) and throws naming the
 * first one it cannot find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemConnectionSettingsChangeNoticeBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    /**
     * cardView and rootView refer to the same view, since bind fills both from one cast of the
     * root.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView imgGuide1;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivInfo;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    public ItemConnectionSettingsChangeNoticeBinding(@NonNull MaterialCardView rootView,
                                                      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imgGuide1,
                                                      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivInfo,
                                                      @NonNull TextView tvContent, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imgGuide1 = imgGuide1;
        this.ivClose = ivClose;
        this.ivInfo = ivInfo;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConnectionSettingsChangeNoticeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException even when all children exist.
            MaterialCardView cardView = (MaterialCardView) rootView;

            // The field imgGuide1 is filled from the ID img_guide_1; if that ID is absent from the
            // layout, the exception names the ID, not the field.
            id = ResourceIds.img_guide_1;
            AppCompatImageView imgGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (imgGuide1 == null) {
                break missingId;
            }

            id = ResourceIds.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ResourceIds.ivInfo;
            AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = ResourceIds.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ResourceIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemConnectionSettingsChangeNoticeBinding((MaterialCardView) rootView,
                    cardView, imgGuide1, ivClose, ivInfo, tvContent, tvTitle);
        }
        // Reached only through a break, when id holds the last ID tried; getResourceName turns the
        // number into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemConnectionSettingsChangeNoticeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; the card is added by the addView call
        // below, so bind always sees the card itself.
        View root = inflater.inflate(LayoutResourceIds.item_connection_settings_change_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Declares the single photo view of a sent-image chat item for the data-binding library. Both
 * inflate overloads funnel into inflateInternal with the item_chat_sent_image layout, and the
 * shorter one supplies the default binding component from DataBindingUtil.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class ItemChatSentImageBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivPhoto;

    /**
     * ivPhoto is fixed at construction; the concrete subclass passes it from its mapped bindings
     * array, together with a local field count.
     */
    public ItemChatSentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPhoto = ivPhoto;
    }

    @NonNull
    public static ItemChatSentImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatSentImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemChatSentImageBinding>inflateInternal(inflater,
                LayoutResourceIds.item_chat_sent_image, root, attachToRoot, component);
    }

}

/*
 * Declares the typed views of a chat-attachment item for the data-binding library: a photo, remove
 * and retry icons, a circular progress indicator and a mask view. Both static inflate overloads
 * delegate to inflateInternal, which inflates the item_chat_attachment layout and creates the
 * concrete binding subclass that fills these fields.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.LayoutResourceIds;

public abstract class ItemChatAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivPhoto;

    @NonNull
    public final AppCompatImageView ivRemove;

    @NonNull
    public final AppCompatImageView ivRetry;

    @NonNull
    public final CircularProgressIndicator loadingProgress;

    @NonNull
    public final View vMask;

    /**
     * The view references are final and set once here; _localFieldCount tells the base class how
     * many observable fields it must track.
     */
    public ItemChatAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivPhoto, AppCompatImageView ivRemove, AppCompatImageView ivRetry,
            CircularProgressIndicator loadingProgress, View vMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPhoto = ivPhoto;
        this.ivRemove = ivRemove;
        this.ivRetry = ivRetry;
        this.loadingProgress = loadingProgress;
        this.vMask = vMask;
    }

    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component held by DataBindingUtil, so callers who pass none get the
        // same component as other bindings created without one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemChatAttachmentBinding>inflateInternal(inflater,
                LayoutResourceIds.item_chat_attachment, root, attachToRoot, component);
    }

}

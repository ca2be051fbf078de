/*
 * Declares the binding type for a server album photo item, holding a check icon and a picture
 * image. Static inflate methods hand the layout to the data binding runtime: the default-component
 * overload delegates to the component overload, which calls inflateInternal.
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

public abstract class HolderPhotonVerseServerAlbumPhotoBinding extends ViewDataBinding {
    public final AppCompatImageView checkIcon;
    public final AppCompatImageView picImage;

    /**
     * The first image parameter becomes checkIcon and the second becomes picImage. Both have the
     * same type, so the compiler cannot catch a swapped order.
     */
    public HolderPhotonVerseServerAlbumPhotoBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, AppCompatImageView imageView, AppCompatImageView imageView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = imageView;
        this.picImage = imageView1;
    }

    @NonNull
    public static HolderPhotonVerseServerAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is passed through unchanged, so root is the parent the layout joins when it is
     * true.
     */
    @NonNull
    public static HolderPhotonVerseServerAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderPhotonVerseServerAlbumPhotoBinding>inflateInternal(inflater, LayoutResourceIds.holder_photon_verse_server_album_photo, root, attachToRoot, component);
    }
}

/*
 * Declares the binding type for the public media item. It holds the remove button, the card and
 * the preview image as final fields. Its static inflate methods turn the layout into a concrete
 * binding through the data binding runtime. The two overloads chain, so both end in
 * inflateInternal with the same layout id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * DataBinding for the holder_photon_verse_public_media layout.
 */
public abstract class HolderPhotonVersePublicMediaBinding extends ViewDataBinding {
    /**
     * Button that removes the media item.
     */
    public final ImageButton removeMediaButton;
    /**
     * Card container of the media item.
     */
    public final MaterialCardView mediaCard;
    /**
     * Preview image of the media item.
     */
    public final ImageView mediaImage;

    /**
     * Called by the concrete binding with views it has already located. The three views are stored
     * as given, and the base class keeps the component, the root and the local field count.
     */
    public HolderPhotonVersePublicMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton removeMediaButton, MaterialCardView mediaCard, ImageView mediaImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeMediaButton = removeMediaButton;
        this.mediaCard = mediaCard;
        this.mediaImage = mediaImage;
    }

    /**
     * Supplies DataBindingUtil's default component and otherwise behaves exactly like the
     * four-argument overload.
     */
    @NonNull
    public static HolderPhotonVersePublicMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is passed through to inflateInternal, so when it is true the inflated layout is
     * added to root.
     */
    @NonNull
    public static HolderPhotonVersePublicMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderPhotonVersePublicMediaBinding>inflateInternal(inflater, LayoutResourceIds.holder_photon_verse_public_media, root, attachToRoot, component);
    }
}

/*
 * Declares the typed views of a connected-device item for the data-binding library: a disconnect
 * button, the card, the ivStaWifiSetting icon, a type icon, and name and subtitle texts.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ItemDeviceConnectedBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDisconnect;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView ivStaWifiSetting;

    @NonNull
    public final AppCompatImageView ivType;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * Every view is assigned once here from arguments supplied by the concrete subclass, which
     * takes them from its mapped bindings array; cardView is that array's root slot.
     */
    public ItemDeviceConnectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnDisconnect, MaterialCardView cardView, AppCompatImageView ivStaWifiSetting,
            AppCompatImageView ivType, TextView tvDeviceName, TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDisconnect = btnDisconnect;
        this.cardView = cardView;
        this.ivStaWifiSetting = ivStaWifiSetting;
        this.ivType = ivType;
        this.tvDeviceName = tvDeviceName;
        this.tvSubtitle = tvSubtitle;
    }

}

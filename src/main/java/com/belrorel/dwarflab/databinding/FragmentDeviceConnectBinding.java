/*
 * Declares the typed view references and the view-model slot for the device-connect layout,
 * leaving view lookup and binding logic to a subclass that supplies setViewModel. The two inflate
 * methods inflate the fragment_device_connect layout through ViewDataBinding.inflateInternal; the
 * three-argument form uses DataBindingUtil's default component. Callers then set a
 * DeviceConnectViewModel so the subclass can bind its data.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;

public abstract class FragmentDeviceConnectBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout contentContainer;
    public final AppCompatImageView closeDialogIcon;
    public final AppCompatImageView questionMarkIcon;
    public final Space titleStartSpace;
    public final TextView titleView;
    /**
     * Written by the subclass's setViewModel and read back by getViewModel; null until a view
     * model is set.
     */
    public DeviceConnectViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers listeners in.
     */
    public FragmentDeviceConnectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentContainer
        , AppCompatImageView closeDialogIcon
        , AppCompatImageView questionMarkIcon
        , Space titleStartSpace
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.closeDialogIcon = closeDialogIcon;
        this.questionMarkIcon = questionMarkIcon;
        this.titleStartSpace = titleStartSpace;
        this.titleView = titleView;
    }

    public abstract void setViewModel(DeviceConnectViewModel viewModel);

    public DeviceConnectViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentDeviceConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default binding component, which is null unless one was set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot behaves as in LayoutInflater: with false, root only supplies layout parameters.
     */
    public static FragmentDeviceConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentDeviceConnectBinding>inflateInternal(inflater, unnamed.LayoutResourceIds.fragment_device_connect, root, attachToRoot, component);
    }

}

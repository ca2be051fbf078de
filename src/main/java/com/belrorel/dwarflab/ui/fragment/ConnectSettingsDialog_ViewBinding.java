/*
 * Connects a ConnectSettingsDialog to its inflated layout. ButterKnife.bind finds this class by
 * name and runs the constructor, which fills the dialog's four icon fields and routes clicks on
 * five views to the dialog's single onClick(View). The instance keeps references to the clickable
 * views so unbind can detach their listeners; after unbind the object cannot be used again.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ConnectSettingsDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ConnectSettingsDialog target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View wifiItemView;
    private View bluetoothItemView;
    private View closeDialogView;
    private View gpsItemView;
    private View locationPermissionItemView;

    @UiThread
    public ConnectSettingsDialog_ViewBinding(final ConnectSettingsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
        // ImageView, so a layout change that drops one of these ids fails at bind time rather than
        // on first use.
        target.ivWifiStateDialogConnectSetting = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state_dialog_connect_setting, "field 'ivWifiStateDialogConnectSetting'", ImageView.class);
        target.ivBluetoothStateDialogConnectSetting = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_state_dialog_connect_setting, "field 'ivBluetoothStateDialogConnectSetting'", ImageView.class);
        target.ivGpsStateDialogConnectSetting = Utils.findRequiredViewAsType(source, R.id.iv_gps_state_dialog_connect_setting, "field 'ivGpsStateDialogConnectSetting'", ImageView.class);
        target.ivLocationPermissionStateDialogConnectSetting = Utils.findRequiredViewAsType(source, R.id.iv_location_permission_state_dialog_connect_setting, "field 'ivLocationPermissionStateDialogConnectSetting'", ImageView.class);
        // The row views are not stored on the dialog; only their clicks are wired, all to the same
        // onClick, which tells them apart by getId().
        view = Utils.findRequiredView(source, R.id.item_wifi_state_dialog_connect_setting, "method 'onClick'");
        wifiItemView = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the next main-thread pass, so a double tap does not open a settings screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_bluetooth_state_dialog_connect_setting, "method 'onClick'");
        bluetoothItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_gps_state_dialog_connect_setting, "method 'onClick'");
        gpsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_location_permission_state_dialog_connect_setting, "method 'onClick'");
        locationPermissionItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectSettingsDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here until the next bind, the dialog's icon fields are null, so nothing may touch
        // them in between.
        target.ivWifiStateDialogConnectSetting = null;
        target.ivBluetoothStateDialogConnectSetting = null;
        target.ivGpsStateDialogConnectSetting = null;
        target.ivLocationPermissionStateDialogConnectSetting = null;

        // Removing the listeners drops the views' references to the dialog, which the anonymous
        // listener classes hold.
        wifiItemView.setOnClickListener(null);
        wifiItemView = null;
        bluetoothItemView.setOnClickListener(null);
        bluetoothItemView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
        gpsItemView.setOnClickListener(null);
        gpsItemView = null;
        locationPermissionItemView.setOnClickListener(null);
        locationPermissionItemView = null;
    }
}

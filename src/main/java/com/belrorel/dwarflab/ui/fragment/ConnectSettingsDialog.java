/*
 * Shows a bottom-anchored dialog with four check marks for Wi-Fi, Bluetooth, GPS and fine-location
 * permission, and closes itself once the required ones are on. The broadcast receivers for the
 * three radios are registered for the fragment's whole life, from onCreate to onDestroy. This
 * dialog subscribes to them as an observer only between onResume and onPause, and every
 * state-change callback and every resume calls updateState. updateState reads the live settings
 * into four flags and redraws the icons; when the required set is complete and a listener is
 * attached, it notifies the listener and dismisses. Tapping a row opens the matching system
 * settings screen or requests permissions, and coming back from that screen resumes the dialog,
 * which checks again.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.receiver.BluetoothReceiver;
import com.belrorel.dwarflab.receiver.GPSReceiver;
import com.belrorel.dwarflab.receiver.WlanReceiver;
import com.belrorel.dwarflab.utils.BluetoothUtils;
import com.belrorel.dwarflab.utils.LocationUtils;
import com.belrorel.dwarflab.utils.WlanUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class ConnectSettingsDialog extends DialogFragment implements BluetoothReceiver.BluetoothObserver, GPSReceiver.GPSObserver, WlanReceiver.WlanObserver {
    private static final String TAG = "ConnectSettingsDialog";

    /**
     * Set in onViewCreated and released in onDestroyView. Unbinding nulls the four icon fields, so
     * updateState must not run between onDestroyView and the next onViewCreated.
     */
    Unbinder unbinder;

    /**
     * Optional. Without it, updateState never dismisses the dialog, even when every setting is on.
     */
    ConnectSettingsListener listener;

    @BindView(R.id.iv_wifi_state_dialog_connect_setting)
    ImageView ivWifiStateDialogConnectSetting;
    @BindView(R.id.iv_bluetooth_state_dialog_connect_setting)
    ImageView ivBluetoothStateDialogConnectSetting;
    @BindView(R.id.iv_gps_state_dialog_connect_setting)
    ImageView ivGpsStateDialogConnectSetting;
    @BindView(R.id.iv_location_permission_state_dialog_connect_setting)
    ImageView ivLocationPermissionStateDialogConnectSetting;

    /**
     * Snapshot from the last updateState call. onClick reads these to avoid opening a settings
     * screen for a setting that was already on.
     */
    boolean isWiFiOpened, isBluetoothOpened, isGPSOpened, isLocationPermGranted;

    public void setConnectSettingsListener(ConnectSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment and is matched in onDestroy, so the receivers
        // keep running while the dialog is paused; only the observer link is toggled in onResume
        // and onPause.
        BluetoothReceiver.registerReceiver(getContext());
        WlanReceiver.registerReceiver(getContext());
        GPSReceiver.registerReceiver(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_connect_setting, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is available by onStart, so the window can be reshaped here. The transparent
        // background and zero decor padding let the layout fill the screen width, and bottom
        // gravity with wrap-content height pins it to the bottom edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Observers are attached only while the dialog is resumed, so receiver callbacks never
        // redraw it while it is paused.
        BluetoothReceiver.registerObserver(this);
        WlanReceiver.registerObserver(this);
        GPSReceiver.registerObserver(this);
        // Checks again on every resume, because changes made in a settings screen opened from
        // onClick happen while this dialog is paused and its observers are removed.
        updateState();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        BluetoothReceiver.unRegisterObserver(this);
        WlanReceiver.unRegisterObserver(this);
        GPSReceiver.unRegisterObserver(this);
    }

    /**
     * The flags are refreshed first because both the icon updates and the completion test below
     * read them.
     */
    public void updateState() {
        isWiFiOpened = WlanUtils.INSTANCE.isWifiEnabled2(getContext());
        isBluetoothOpened = BluetoothUtils.isEnableBluetooth();
        isGPSOpened = LocationUtils.isGPSOpened(getContext());
        isLocationPermGranted = XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION);
        ivWifiStateDialogConnectSetting.setImageDrawable(IApp.getResDrawable(isWiFiOpened ? R.drawable.ic_checked : R.drawable.ic_unchecked));
        ivBluetoothStateDialogConnectSetting.setImageDrawable(IApp.getResDrawable(isBluetoothOpened ? R.drawable.ic_checked : R.drawable.ic_unchecked));
        ivGpsStateDialogConnectSetting.setImageDrawable(IApp.getResDrawable(isGPSOpened ? R.drawable.ic_checked : R.drawable.ic_unchecked));
        ivLocationPermissionStateDialogConnectSetting.setImageDrawable(IApp.getResDrawable(isLocationPermGranted ? R.drawable.ic_checked : R.drawable.ic_unchecked));
        // From Android 12 on, the location permission is not required to finish
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Example: on Android 12 with Wi-Fi, Bluetooth and GPS on but location permission
            // denied, this branch still notifies and dismisses. On Android 11 the same state keeps
            // the dialog open, because the else branch also needs isLocationPermGranted.
            if (isWiFiOpened && isBluetoothOpened && isGPSOpened) {
                if (listener != null) {
                    listener.onAllSettingsGranted();
                    dismiss();
                }
            }
        } else {
            if (isWiFiOpened && isBluetoothOpened && isGPSOpened && isLocationPermGranted) {
                if (listener != null) {
                    listener.onAllSettingsGranted();
                    dismiss();
                }
            }
        }
    }

    @OnClick({R.id.item_wifi_state_dialog_connect_setting, R.id.item_bluetooth_state_dialog_connect_setting,
            R.id.item_gps_state_dialog_connect_setting, R.id.iv_close_dialog,
            R.id.item_location_permission_state_dialog_connect_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_wifi_state_dialog_connect_setting: {
                // Only a setting that is off opens its screen; tapping a row that is already on
                // does nothing.
                if (!isWiFiOpened) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_bluetooth_state_dialog_connect_setting: {
                if (!isBluetoothOpened) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_gps_state_dialog_connect_setting: {
                if (!isGPSOpened) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
            break;
            case R.id.item_location_permission_state_dialog_connect_setting: {
                // Requests the Bluetooth scan and connect permissions and both location
                // permissions together. The result callbacks do not touch the view, so the icon
                // changes only on a later updateState, such as the one in onResume.
                XXPermissions.with(this)
                        .permission(Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            }
                        });
                break;
            }
            case R.id.iv_close_dialog: {
                // Closing uses the state-loss variant so it still works after the activity state
                // has been saved.
                dismissAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which nulls the icon fields (see unbinder).
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate, using the same context source.
        BluetoothReceiver.unRegisterReceiver(getContext());
        WlanReceiver.unRegisterReceiver(getContext());
        GPSReceiver.unRegisterReceiver(getContext());
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the activity is finishing.
        if (!getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (!getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBluetoothStateChanged() {
        Log.e(TAG, "onBluetoothStateChanged: ");
        // Each receiver callback reruns the full check rather than reading only its own setting.
        updateState();
    }

    @Override
    public void onGPSStateChanged() {
        Log.e(TAG, "onGPSStateChanged: ");
        updateState();
    }

    @Override
    public void onWlanStateChanged() {
        Log.e(TAG, "onWlanStateChanged: ");
        updateState();
    }

    @Override
    public void onWlanSsidChanged(String ssid) {

    }

    /**
     * Called from updateState when all required settings are on, just before the dialog dismisses
     * itself.
     */
    public interface ConnectSettingsListener {
        void onAllSettingsGranted();
    }
}

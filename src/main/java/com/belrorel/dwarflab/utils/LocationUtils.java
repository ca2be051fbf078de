/*
 * Static helpers around the Android location service: one reports whether the satellite or network
 * provider is switched on, one reads the last satellite fix and only logs its coordinates, and one
 * returns the default locale's country code. None of them keep state.
 */
package com.belrorel.dwarflab.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.Locale;

public class LocationUtils {

    private static final String TAG = "LocationUtils";
    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public static final boolean isGPSOpened(final Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = lm
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置（AGPS）
        boolean network = lm
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider counts as on; for example, GPS off with network on still returns true.
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 获取经纬度
     */
    public static void getLocation(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 检查权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location lastLocation;
        try {
            // Only the GPS provider's cached fix is read; a null result, meaning no fix is stored
            // yet, ends the call without logging.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return;
        }
        if (lastLocation == null) {
            return;
        }
        double longitude = lastLocation.getLongitude();
        double latitude = lastLocation.getLatitude();
        Log.e(TAG, "getLocation 经度: " + longitude + ", 纬度: " + latitude);
    }

    /**
     * 获取 Locale 的国家/地区代码
     */
    public static String getLocaleCountryCode() {
        // For a default locale with no region, this is an empty string.
        return Locale.getDefault().getCountry();
    }
}

/*
 * Reads and writes the camera screens' settings in one private SharedPreferences file, through an
 * Editor obtained from getEditor. Plain values sit under fixed keys, and passwords sit under a
 * prefix plus the MAC or SSID. The GOTO target and firmware version are stored as Gson JSON text.
 * Each setter goes through putBoolean, putFloat or putString, which commit one change each with
 * apply. The country code is the one setting handed to ConnectionManager instead of this file.
 */
package com.belrorel.dwarflab.camera.excam;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrorel.dwarflab.models.astro.Star;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.google.gson.Gson;

/**
 * The camera screens' settings, kept in the app's preferences: the device's address and STA
 * network, the passwords saved per Bluetooth device and per WiFi network, the observing location,
 * the wide-angle view's offset, the shooting switches, the last GOTO target and the latest
 * firmware the server reported.
 */
public final class ExCamSP {
    /**
     * The preferences file name: changing it leaves settings saved under the old name unread.
     */
    private static final String NAME = "ex_cam";
    /**
     * The key is the prefix plus the MAC as given, so "aa:bb" and "AA:BB" are separate entries. A
     * null MAC becomes the suffix "null" by string concatenation.
     */
    private static final String BLE_PWD = "ble_pwd_";
    /**
     * The same keying by SSID: each network's password has its own entry.
     */
    private static final String WIFI_PWD = "wifi_pwd_";

    /**
     * Only the static getEditor is meant to be called; settings are reached through an Editor.
     */
    private ExCamSP() {
    }

    /**
     * Uses the application context, so a kept Editor does not hold the calling activity. Each call
     * builds a new Editor over the file named NAME.
     */
    public static Editor getEditor(Context context) {
        return new Editor(context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static final class Editor {
        private final SharedPreferences preferences;
        /**
         * Turns the GOTO star and firmware version to and from JSON text.
         */
        private final Gson gson = new Gson();

        Editor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * Each put opens and applies its own edit, so several setters in a row make separate
         * writes rather than one batch. apply returns before the disk write finishes.
         */
        private void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }

        private void putFloat(String key, float value) {
            preferences.edit().putFloat(key, value).apply();
        }

        private void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        /**
         * Null until an address has been saved.
         */
        public String getDeviceIp() {
            return preferences.getString("device_ip", null);
        }

        public void setDeviceIp(String ip) {
            putString("device_ip", ip);
        }

        public boolean isStaMode() {
            return preferences.getBoolean("sta_mode", false);
        }

        public void setStaMode(boolean staMode) {
            putBoolean("sta_mode", staMode);
        }

        public String getStaWiFiSSID() {
            return preferences.getString("sta_wifi_ssid", null);
        }

        public void setStaWiFiSSID(String ssid) {
            putString("sta_wifi_ssid", ssid);
        }

        /**
         * Null when no password was saved for this MAC.
         */
        public String getBlePwdFromMap(String mac) {
            return preferences.getString(BLE_PWD + mac, null);
        }

        public void putBlePwdToMap(String mac, String pwd) {
            putString(BLE_PWD + mac, pwd);
        }

        public String getWiFiPwdFromMap(String ssid) {
            return preferences.getString(WIFI_PWD + ssid, null);
        }

        public void putWiFiPwdToMap(String ssid, String pwd) {
            putString(WIFI_PWD + ssid, pwd);
        }

        /** Kept where ConnectionManager.getCountryCode reads it. */
        public void setCountryCode(String countryCode) {
            ConnectionManager.INSTANCE.setCountryCode(countryCode);
        }

        /**
         * Defaults to true, so location is obtained automatically until turned off.
         */
        public boolean isObtainLocationAuto() {
            return preferences.getBoolean("obtain_location_auto", true);
        }

        public void setObtainLocationAuto(boolean auto) {
            putBoolean("obtain_location_auto", auto);
        }

        /**
         * Stored as a float. Near 121 degrees the step between floats is 2^-17, about 7.6e-6
         * degrees, under a metre. A value of 0 when unset cannot be told from a saved 0.
         */
        public float getLocationLongitude() {
            return preferences.getFloat("location_longitude", 0f);
        }

        public void setLocationLongitude(float longitude) {
            putFloat("location_longitude", longitude);
        }

        public float getLocationLatitude() {
            return preferences.getFloat("location_latitude", 0f);
        }

        public void setLocationLatitude(float latitude) {
            putFloat("location_latitude", latitude);
        }

        /**
         * Stored as a ratio; 0 when nothing was saved.
         */
        public float getWideAngleLeftMarginRatio() {
            return preferences.getFloat("wide_angle_left_margin_ratio", 0f);
        }

        public void setWideAngleLeftMarginRatio(float ratio) {
            putFloat("wide_angle_left_margin_ratio", ratio);
        }

        public float getWideAngleTopMarginRatio() {
            return preferences.getFloat("wide_angle_top_margin_ratio", 0f);
        }

        public void setWideAngleTopMarginRatio(float ratio) {
            putFloat("wide_angle_top_margin_ratio", ratio);
        }

        /**
         * False until saved as true, as for binning and WiFi start-up below.
         */
        public boolean isWideAngleCamOpen() {
            return preferences.getBoolean("wide_angle_cam_open", false);
        }

        public void setIsWideAngleCamOpen(boolean open) {
            putBoolean("wide_angle_cam_open", open);
        }

        public boolean isBinning() {
            return preferences.getBoolean("binning", false);
        }

        public void setIsBinning(boolean binning) {
            putBoolean("binning", binning);
        }

        public boolean isWiFiStartUp() {
            return preferences.getBoolean("wifi_start_up", false);
        }

        public void setWiFiStartUp(boolean startUp) {
            putBoolean("wifi_start_up", startUp);
        }

        /**
         * Vibration, sound and the indicator light default to true when nothing is saved.
         */
        public boolean isVibrationOpen() {
            return preferences.getBoolean("vibration_open", true);
        }

        public void setVibrationOpen(boolean open) {
            putBoolean("vibration_open", open);
        }

        public boolean isSoundOpen() {
            return preferences.getBoolean("sound_open", true);
        }

        public void setSoundOpen(boolean open) {
            putBoolean("sound_open", open);
        }

        public boolean isIndicatorLightOpen() {
            return preferences.getBoolean("indicator_light_open", true);
        }

        public void setIndicatorLightOpen(boolean open) {
            putBoolean("indicator_light_open", open);
        }

        public boolean isCloseCamera() {
            return preferences.getBoolean("close_camera", false);
        }

        public void setCloseCamera(boolean close) {
            putBoolean("close_camera", close);
        }

        /**
         * False when unset.
         */
        public boolean is24GHzBand() {
            return preferences.getBoolean("wifi_band_24ghz", false);
        }

        public void set24GHzBand(boolean band24) {
            putBoolean("wifi_band_24ghz", band24);
        }

        public boolean isAcl() {
            return preferences.getBoolean("acl", false);
        }

        public void setAcl(boolean acl) {
            putBoolean("acl", acl);
        }

        /**
         * False unless something else has written fps_show, since this Editor has no setter for
         * it.
         */
        public boolean isFPSShow() {
            return preferences.getBoolean("fps_show", false);
        }

        /**
         * With nothing saved, getString gives null and Gson's fromJson returns null for null
         * input, so the result is null. Malformed JSON throws JsonSyntaxException.
         */
        public Star getGOTOStar() {
            return gson.fromJson(preferences.getString("goto_star", null), Star.class);
        }

        /**
         * A null star is written as the JSON text "null", which reads back as null.
         */
        public void setGOTOStar(Star star) {
            putString("goto_star", gson.toJson(star));
        }

        /**
         * Same null and malformed-text handling as getGOTOStar.
         */
        public RFirmwareVersionBean getRemoteFirmwareVersion() {
            return gson.fromJson(preferences.getString("remote_firmware_version", null), RFirmwareVersionBean.class);
        }

        public void setRemoteFirmwareVersion(RFirmwareVersionBean version) {
            putString("remote_firmware_version", gson.toJson(version));
        }
    }
}

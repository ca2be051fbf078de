/*
 * Wraps one SharedPreferences file behind typed setter and getter pairs for app flags and a few
 * strings. The file is named by the caller or defaults to "config", and is opened in private mode.
 * Each setter writes one fixed key through apply(), and each getter reads the same key with a
 * default that applies when it was never written.
 */
package com.belrorel.dwarflab.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    private static final String SP_NAME_DEFAULT = "config";
    private SharedPreferences sp;
    /**
     * Holds the last editor made; each put method replaces it with a fresh one from edit() rather
     * than reusing it.
     */
    private SharedPreferences.Editor editor;

    /**
     * Instances built with the same spName read and write one shared stored file.
     */
    public SharePreferenceManager(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SharePreferenceManager(Context context) {
        this(context, SP_NAME_DEFAULT);
    }

    /**
     * apply() updates the in-memory values at once, so a getter called right after sees the new
     * value. It writes to disk in the background and reports no failure.
     */
    private void putString(String key, String content) {
        editor = sp.edit();
        editor.putString(key, content);
        editor.apply();
    }

    private void putBoolean(String key, boolean content) {
        editor = sp.edit();
        editor.putBoolean(key, content);
        editor.apply();
    }

    private void putFloat(String key, float content) {
        editor = sp.edit();
        editor.putFloat(key, content);
        editor.apply();
    }

    /**
     * Setter and getter repeat the key as a literal; renaming it on one side only would make the
     * getter return its default instead of the stored value.
     */
    public void setIsServiceAgreementAgreed(boolean isServiceAgreementAgreed) {
        putBoolean("isServiceAgreementAgreed", isServiceAgreementAgreed);
    }

    public boolean isServiceAgreementAgreed() {
        return sp.getBoolean("isServiceAgreementAgreed", false);
    }

    public void setIsFirstRunApp(boolean isFirstRunApp) {
        putBoolean("isFirstRunApp", isFirstRunApp);
    }

    /**
     * Defaults to true, so a missing key reads as a first run until setIsFirstRunApp(false) is
     * stored.
     */
    public boolean isFirstRunApp() {
        return sp.getBoolean("isFirstRunApp", true);
    }

    public void setIsFirstRequestPermissions(boolean isFirstRequestPermissions) {
        putBoolean("isFirstRequestPermissions", isFirstRequestPermissions);
    }

    /**
     * Same true default as isFirstRunApp.
     */
    public boolean isFirstRequestPermissions() {
        return sp.getBoolean("isFirstRequestPermissions", true);
    }

    public void setIsCommunityLinear(boolean isCommunityLinear) {
        putBoolean("isCommunityLinear", isCommunityLinear);
    }

    public boolean isCommunityLinear() {
        // Also defaults to true when unset.
        return sp.getBoolean("isCommunityLinear", true);
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        putString("deviceUniqueCode", deviceUniqueCode);
    }

    public String getDeviceUniqueCode() {
        // Returns an empty string when no code has been stored.
        return sp.getString("deviceUniqueCode", "");
    }

    public void setLastVersionName(String lastVersionName) {
        putString("lastVersionName", lastVersionName);
    }

    public String getLastVersionName() {
        return sp.getString("lastVersionName", "");
    }

    public void setIsDeviceInfoSaved(boolean isDeviceInfoSaved) {
        putBoolean("isDeviceInfoSaved", isDeviceInfoSaved);
    }

    /**
     * Defaults to false, as do all the remaining flags below.
     */
    public boolean isDeviceInfoSaved() {
        return sp.getBoolean("isDeviceInfoSaved", false);
    }

    public void setIsDeviceOtgInfoSaved(boolean isDeviceOtgInfoSaved) {
        putBoolean("isDeviceOtgInfoSaved", isDeviceOtgInfoSaved);
    }

    public boolean isDeviceOtgInfoSaved() {
        return sp.getBoolean("isDeviceOtgInfoSaved", false);
    }

    public void setIsMessageUnread(boolean isMessageUnread) {
        putBoolean("isMessageUnread", isMessageUnread);
    }

    public boolean isMessageUnread() {
        return sp.getBoolean("isMessageUnread", false);
    }

    public void setIsMessagePrivateUnread(boolean isMessagePrivateUnread) {
        putBoolean("isMessagePrivateUnread", isMessagePrivateUnread);
    }

    public boolean isMessagePrivateUnread() {
        return sp.getBoolean("isMessagePrivateUnread", false);
    }

    public void setIsMessageLikeUnread(boolean isMessageLikeUnread) {
        putBoolean("isMessageLikeUnread", isMessageLikeUnread);
    }

    public boolean isMessageLikeUnread() {
        return sp.getBoolean("isMessageLikeUnread", false);
    }

    public void setIsMessageCommentUnread(boolean isMessageCommentUnread) {
        putBoolean("isMessageCommentUnread", isMessageCommentUnread);
    }

    public boolean isMessageCommentUnread() {
        return sp.getBoolean("isMessageCommentUnread", false);
    }

    public void setIsMessageOfficialUnread(boolean isMessageOfficialUnread) {
        putBoolean("isMessageOfficialUnread", isMessageOfficialUnread);
    }

    public boolean isMessageOfficialUnread() {
        return sp.getBoolean("isMessageOfficialUnread", false);
    }
}

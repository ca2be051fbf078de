/*
 * Gives views one place to start every screen of the app with arguments and a request code, so
 * results always come back through onActivityResult. The constructor records whether the BaseView
 * is an Activity or a Fragment, and each launch is started through that host. Each public start
 * method packs its arguments into a Bundle and passes them down a chain of private startActivity
 * overloads. The last overload builds the Intent, stores the Bundle under KEY_DEFAULT_BUNDLE, lets
 * an optional CustomIntent add extras, and starts the target for a result. Overloads without a
 * request code supply a fixed default.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.ui.activity.ComWebAct;
import com.belrorel.dwarflab.ui.activity.DiscoverActivity;
import com.belrorel.dwarflab.ui.activity.MainActivity;
import com.belrorel.dwarflab.ui.activity.album.AlbumAct;
import com.belrorel.dwarflab.ui.activity.album.GenericFilterActivity;
import com.belrorel.dwarflab.ui.activity.album.MultiPhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.PanoViewerAct;
import com.belrorel.dwarflab.ui.activity.album.PhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.VideoShowAct;
import com.belrorel.dwarflab.ui.activity.excam.DwarfCamAct;
import com.belrorel.dwarflab.ui.activity.setting.BluetoothSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.CamStorageAct;
import com.belrorel.dwarflab.ui.activity.setting.CountryCodeSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.DownloadFirmwareAct;
import com.belrorel.dwarflab.ui.activity.setting.ExCamExpansionAct;
import com.belrorel.dwarflab.ui.activity.setting.LanguageSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.LocationSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.OTAUpgradeAct;
import com.belrorel.dwarflab.ui.activity.setting.SettingAct;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct;

import java.util.ArrayList;

public class ActivityIntentManager {
    /**
     * Every launch stores its Bundle under this extra key, so target activities read their
     * arguments from the Intent with it. Launches without arguments still store a null Bundle
     * under this key.
     */
    public static final String KEY_DEFAULT_BUNDLE = "data";
    private Context context;
    /**
     * Chooses which host starts activities. The constructor sets it once, and every launch reads
     * it.
     */
    private TagView tagView;
    private Activity activity;
    private Fragment fragment;


    /**
     * Only an Activity or a Fragment view gets a host. For any other BaseView, tagView stays null
     * and every start method returns without launching anything. The context is used only to build
     * the Intent.
     */
    public ActivityIntentManager(Context context, BaseView baseView) {
        this.context = context;
        if (baseView instanceof Activity) {
            activity = (Activity) baseView;
            tagView = TagView.activity;
        } else if (baseView instanceof Fragment) {
            fragment = (Fragment) baseView;
            tagView = TagView.fragment;
        }
    }

    private void startActivity(int requestCode, Class<?> mClass) {
        startActivity(requestCode, mClass, null);
    }

    private void startActivity(int requestCode, Class<?> mClass, Bundle bundle) {
        startActivity(requestCode, mClass, bundle, null);
    }

    /**
     * All launches end here. It builds an explicit Intent for mClass, attaches the bundle, lets
     * customIntent add extras that are kept outside the bundle, and then starts the target for a
     * result through the recorded host. The result returns to that activity's or fragment's
     * onActivityResult with requestCode.
     */
    private void startActivity(int requestCode, Class<?> mClass, Bundle bundle, CustomIntent customIntent) {
        Intent intent = new Intent(context, mClass);
        intent.putExtra(KEY_DEFAULT_BUNDLE, bundle);
        // Null for plain launches, because the two shorter overloads pass null here.
        if (customIntent != null) {
            customIntent.customizeIntent(intent);
        }
        if (tagView == TagView.activity) {
            activity.startActivityForResult(intent, requestCode);
        } else if (tagView == TagView.fragment) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void startMainAct(int requestCode) {
        startActivity(requestCode, MainActivity.class);
    }

    public void startMainAct() {
        // Overloads without a request code default to 100. The media viewers use 106 for photos,
        // 107 for video and 108 for the filter tool instead, so a host can tell those results
        // apart.
        startMainAct(100);
    }

    public void startDiscoverAct(int requestCode) {
        startActivity(requestCode, DiscoverActivity.class);
    }

    public void startDiscoverAct() {
        startDiscoverAct(100);
    }

    public void startCaptionAct(int requestCode) {
        startActivity(requestCode, DwarfCamAct.class);
    }

    public void startCaptionAct() {
        startCaptionAct(100);
    }


    public void startAlbumAct(int requestCode) {
        startActivity(requestCode, AlbumAct.class);
    }

    public void startAlbumAct() {
        startAlbumAct(100);
    }


    /**
     * Opens the photo viewer by file path. The Media overload below opens the same activity with a
     * Parcelable under "media" instead of "path", so each launch sets only one of the two keys.
     */
    public void startPhotoShowAct(String path, String title, int action, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("title", title);
        bundle.putInt("action", action);
        startActivity(requestCode, PhotoShowAct.class, bundle);
    }

    public void startMultiPhotoShowAct(final ArrayList<String> imgPathList, int position, int action, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("action", action);
        // The path list is sent as a top-level string-list extra through CustomIntent rather than
        // inside the "data" bundle, so the receiver reads it straight from the Intent.
        startActivity(requestCode, MultiPhotoShowAct.class, bundle, new CustomIntent() {
            @Override
            void customizeIntent(Intent intent) {
                intent.putStringArrayListExtra("imgPathList", imgPathList);
            }
        });
    }

    public void startMultiPhotoShowAct(final ArrayList<String> imgPathList, int position, int action) {
        startMultiPhotoShowAct(imgPathList, position, action, 106);
    }

    /**
     * Packs the panorama description into its own bundle. The remotePath parameter (parentPath in
     * the overloads) is stored as "panoPath" and ftpFileName as "panoName". rows and cols are
     * passed on unchecked.
     */
    public void startPanoViewerAct(boolean isNew, boolean isBinning, String remotePath, String ftpFileName,
                                   int rows, int cols, boolean isLocalFile, int requestCode) {
        Bundle panoBundle = new Bundle();
        panoBundle.putBoolean("isBinning", isBinning);
        panoBundle.putBoolean("isNew", isNew);
        panoBundle.putString("panoPath", remotePath);
        panoBundle.putString("panoName", ftpFileName);
        panoBundle.putInt("rows", rows);
        panoBundle.putInt("cols", cols);
        panoBundle.putBoolean("isLocalFile", isLocalFile);
        startActivity(requestCode, PanoViewerAct.class, panoBundle);
    }

    public void startPanoViewerAct(boolean isNew, boolean isBinning, String parentPath, String ftpFileName, int rows, int cols) {
        // Overloads chain: this one sets isLocalFile to false, and the next sets requestCode to
        // 100. For example, startPanoViewerAct(true, false, p, n, 2, 3) ends with
        // isLocalFile=false and requestCode=100.
        startPanoViewerAct(isNew, isBinning, parentPath, ftpFileName, rows, cols, false);
    }

    public void startPanoViewerAct(boolean isNew, boolean isBinning, String parentPath, String ftpFileName, int rows, int cols,
                                   boolean isLocalFile) {
        startPanoViewerAct(isNew, isBinning, parentPath, ftpFileName, rows, cols, isLocalFile, 100);
    }

    public void startPhotoShowAct(Media media, String title, int action, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("media", media);
        bundle.putString("title", title);
        bundle.putInt("action", action);
        startActivity(requestCode, PhotoShowAct.class, bundle);
    }

    public void startPhotoShowAct(Media media, String title, int action) {
        startPhotoShowAct(media, title, action, 106);
    }

    public void startCurvesToolAct(String tool, int action, int requestCode) {
        Bundle bundle = new Bundle();
        // The tool name is stored under the key "app:filter" and opens GenericFilterActivity.
        bundle.putString("app:filter", tool);
        bundle.putInt("action", action);
        startActivity(requestCode, GenericFilterActivity.class, bundle);
    }

    public void startCurvesToolAct(String tool, int action) {
        startCurvesToolAct(tool, action, 108);
    }

    public void startVideoShowAct(String path, Media media, String title, int action, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putParcelable("media", media);
        bundle.putString("title", title);
        bundle.putInt("action", action);
        startActivity(requestCode, VideoShowAct.class, bundle);
    }

    public void startVideoShowAct(String path, String title, int action) {
        // No Media is given here, so "media" is stored as null and the viewer has only the path.
        startVideoShowAct(path, null, title, action, 107);
    }

    public void startVideoShowAct(String path, Media media, String title, int action) {
        startVideoShowAct(path, media, title, action, 107);
    }

    public void startSettingAct(int requestCode) {
        startActivity(requestCode, SettingAct.class);
    }

    public void startSettingAct() {
        startSettingAct(100);
    }

    public void startBleSettingAct(int requestCode) {
        startActivity(requestCode, BluetoothSettingAct.class);
    }

    public void startBleSettingAct() {
        startBleSettingAct(100);
    }

    public void startCountryCodeSettingAct(int requestCode) {
        startActivity(requestCode, CountryCodeSettingAct.class);
    }

    public void startCountryCodeSettingAct() {
        startCountryCodeSettingAct(100);
    }

    public void startExCamExpansionAct(int requestCode) {
        startActivity(requestCode, ExCamExpansionAct.class);
    }

    public void startExCamExpansionAct() {
        startExCamExpansionAct(100);
    }

    /**
     * Both OTA screens receive the same three keys. The caller's current version goes under
     * "version" and the system version under "systemVersion".
     */
    public void startOTAUpgradeAct(int type, String systemVersion, String currentVersion, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("systemVersion", systemVersion);
        bundle.putString("version", currentVersion);
        startActivity(requestCode, OTAUpgradeAct.class, bundle);
    }

    public void startOTAUpgradeAct(int type, String currentSystemVersion, String currentVersion) {
        startOTAUpgradeAct(type, currentSystemVersion, currentVersion, 100);
    }

    public void startOTAUpgradeAct(String currentSystemVersion, String currentVersion) {
        // Type defaults to 0 here, and the three-argument overload sets the request code to 100.
        startOTAUpgradeAct(0, currentSystemVersion, currentVersion);
    }

    public void startOTAUpgradeViaRouterAct(int type, String currentSystemVersion, String currentVersion, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("systemVersion", currentSystemVersion);
        bundle.putString("version", currentVersion);
        // Builds the same bundle as startOTAUpgradeAct but launches StaOtaUpgradeAct.
        startActivity(requestCode, StaOtaUpgradeAct.class, bundle);
    }

    public void startOTAUpgradeViaRouterAct(int type, String currentSystemVersion, String currentVersion) {
        startOTAUpgradeViaRouterAct(type, currentSystemVersion, currentVersion, 100);
    }

    /**
     * The link is passed as a plain string under "downloadLink", with the isForce flag beside it.
     */
    public void startDownloadFirmwareAct(String downloadLink, boolean isForce, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("downloadLink", downloadLink);
        bundle.putBoolean("isForce", isForce);
        startActivity(requestCode, DownloadFirmwareAct.class, bundle);
    }

    public void startDownloadFirmwareAct(String downloadLink, boolean isForce) {
        startDownloadFirmwareAct(downloadLink, isForce, 100);
    }

    public void startLocationSettingAct(int requestCode) {
        startActivity(requestCode, LocationSettingAct.class);
    }

    public void startLocationSettingAct() {
        startLocationSettingAct(100);
    }

    public void startCamStorageAct(int requestCode) {
        startActivity(requestCode, CamStorageAct.class);
    }

    public void startCamStorageAct() {
        startCamStorageAct(100);
    }

    public void startLanguageSettingAct(int requestCode) {
        startActivity(requestCode, LanguageSettingAct.class);
    }

    public void startLanguageSettingAct() {
        startLanguageSettingAct(100);
    }

    public void startComWebAct(String url, String title, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        startActivity(requestCode, ComWebAct.class, bundle);
    }

    public void startComWebAct(String url, String title) {
        startComWebAct(url, title, 100);
    }

    /**
     * Records which host the constructor recognised. It stays null when the view was neither an
     * Activity nor a Fragment.
     */
    private enum TagView {activity, fragment}

    /**
     * Hook for adding extras directly to the Intent after the bundle is attached. It is used when
     * data travels outside the bundle.
     */
    private static abstract class CustomIntent {
        abstract void customizeIntent(Intent intent);
    }

}

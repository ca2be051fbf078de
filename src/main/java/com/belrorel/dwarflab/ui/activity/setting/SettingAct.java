/*
 * Runs the settings screen: it shows the app version and the combined size of the app's files,
 * cache and external cache folders, and sends each tapped settings item to a navigation call on
 * the injected intent manager. initInject must fill intentManager before any tap reaches onClick,
 * and initView fills both labels from the current state. Clearing the cache first asks for
 * permissions, then does the disk work on a worker thread. It then comes back to the UI thread to
 * hide the progress and measure the folders again, so the label shows whatever is left.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.DaggerComComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.permission.PermissionInterceptor;
import com.belrorel.dwarflab.utils.ACache;
import unnamed.CacheUtils;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class SettingAct extends BaseMvpAct implements ComContract.View {

    /**
     * Set by SettingAct_MembersInjector when initInject calls inject(this); onClick dereferences
     * it, so that injection must have run before the first click.
     */
    @Inject
    ActivityIntentManager intentManager;

    @BindView(R.id.tv_version_name_activity_setting)
    TextView tvVersionNameActivitySetting;
    @BindView(R.id.tv_cache_storage_activity_setting)
    TextView tvCacheStorageActivitySetting;

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected void initInject() {
        DaggerComComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .comModule(new ComModule())
                .build().inject(this);

    }

    @Override
    protected void initView() {
        // The label is "V" with the returned version appended, so "1.4.2" shows as "V1.4.2".
        tvVersionNameActivitySetting.setText("V"+ CheckUpdateManager.getAppVersion(getContext()));
        // Shows the size summed by getCacheSize over three folders.
        tvCacheStorageActivitySetting.setText(getCacheSize());

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ib_back_activity_setting, R.id.item_camera_setting_activity_setting,
            R.id.item_set_ble_wifi_setting_activity_setting, R.id.item_language_setting_activity_setting,
            R.id.item_agreement_setting_activity_setting, R.id.item_privacy_setting_activity_setting,
            R.id.item_clear_cache_activity_setting})
    public void onClick(View v) {
        // Only the ids listed in @OnClick are wired to this method, and the switch has no default
        // branch, so any other id does nothing.
        switch (v.getId()) {
            case R.id.ib_back_activity_setting:
                onBackPressed();
                break;
            case R.id.item_camera_setting_activity_setting:
                intentManager.startExCamExpansionAct();
                break;
            case R.id.item_set_ble_wifi_setting_activity_setting:
                intentManager.startBleSettingAct();
                break;
            case R.id.item_language_setting_activity_setting:
                intentManager.startLanguageSettingAct();
                break;
            case R.id.item_agreement_setting_activity_setting:
                // The agreement and privacy items open the same web screen, each with its own
                // address and a localized title.
                intentManager.startComWebAct("https://vendor.example/app/terms", ResourceHelper.getString(this,R.string.settings_about_3));
                break;
            case R.id.item_privacy_setting_activity_setting:
                intentManager.startComWebAct("https://vendor.example/app/privacy_policy", ResourceHelper.getString(this,R.string.settings_about_4));
                break;
            case R.id.item_clear_cache_activity_setting:
                cleanCache();
                break;
        }
    }

    /**
     * Adds the sizes of the internal files folder, the cache folder and the external cache folder
     * into one long. For example, 3,145,728 + 1,048,576 + 524,288 bytes gives 4,718,592, which
     * formatSize turns into display text.
     */
    private String getCacheSize() {
        File f = getFilesDir();
        File ff = getCacheDir();
        File fff = getExternalCacheDir();
        long clearCache = 0;

        clearCache += CacheUtils.INSTANCE.sizeOf(f);
        clearCache += CacheUtils.INSTANCE.sizeOf(ff);
        clearCache += CacheUtils.INSTANCE.sizeOf(fff);

        return CacheUtils.INSTANCE.formatSize(clearCache);
    }

    /**
     * Requests the storage group plus coarse and fine location through the interceptor, and clears
     * data only in onGranted. A refusal leaves every cache as it was.
     */
    private void cleanCache() {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    // The all flag is never checked, so clearing starts even when only part of the
                    // requested set was granted.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Glide's disk cache clear must not run on the main thread, so the disk
                        // work runs on a new worker thread.
                        new Thread(() -> {
                            // This lambda runs on the worker thread, so the loading dialog is
                            // posted to the UI thread. Because this post is queued before the one
                            // below, the dialog is shown before it is dismissed.
                            runOnUiThread(() -> showLoading(IApp.getResString(R.string.text_clearing)));

                            Glide.get(SettingAct.this).clearDiskCache();

                            ACache.get(SettingAct.this).clear();

                            // getExternalCacheDir returns null when shared storage is unavailable;
                            // in that case this step is skipped and the other caches are still
                            // cleared.
                            File externalCacheDir = getExternalCacheDir();
                            if (externalCacheDir != null) {
                                CacheUtils.INSTANCE.clear(externalCacheDir.getAbsolutePath(), false);
                            }

                            // Posted only after all worker-side deletion has returned, so the size
                            // measured again reflects the cleared state. The video cache clear,
                            // the dismiss and the label update all run on the UI thread.
                            runOnUiThread(() -> {
                                GSYVideoManager.instance().clearAllDefaultCache(SettingAct.this);
                                dismissLoading();
                                tvCacheStorageActivitySetting.setText(getCacheSize());
                            });

                        }).start();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial sends the user to the system permission page. A
                        // plain denial does nothing, and the user must tap the item again.
                        if (never) {
                            // 在用户已经拒绝授权的情况下，如果想重新申请授权，这个方法必须要调用
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        }
                    }
                });
    }

    /**
     * Neither contract callback does anything; the screen does not react to presenter results.
     */
    @Override
    public void actionSuccess(Object result, int tag) {

    }

    @Override
    public void actionError(String message, int tag) {

    }

}

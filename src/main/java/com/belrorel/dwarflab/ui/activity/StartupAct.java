/*
 * Runs the launch screen: after a one-second delay it checks a stored flag for service-agreement
 * consent. If consent is missing it shows a policy dialog; otherwise, or once the user agrees, it
 * asks for storage and location permissions and opens the main screen when they are granted. The
 * injected preference manager, dialog manager and intent manager are shared by these steps, so
 * injection must be done before the delayed check runs. Declining the policy finishes the
 * activity, and agreeing stores the flag so later launches go straight to the permission request.
 */
package com.belrorel.dwarflab.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.DaggerComComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.SharePreferenceManager;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.permission.PermissionInterceptor;
import com.belrorel.dwarflab.ui.dialog.PolicyDialog;
import com.belrorel.dwarflab.utils.ChangeStatusBarUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class StartupAct extends BaseMvpAct implements ComContract.View {

    private static final String TAG = "StartupAct";

    @Inject
    ComContract.Presenter comPresenter;

    @Inject
    ActivityIntentManager intentManager;

    @Inject
    SharePreferenceManager sp;  //用于保存是否同意条约

    @Inject
    DialogManager dialogManager;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_startup;
    }

    @Override
    protected void initInject() {
        // Builds the component from the application-wide component plus per-activity modules and
        // fills the @Inject fields; until this runs those fields are null, and the delayed dialog
        // code reads them.
        DaggerComComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .comModule(new ComModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        ChangeStatusBarUtil.immersive(this);
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }


    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initView() {  //显示协议对话框
        showPolicyDialog();
    }


    //阅读服务协议对话框
    private void showPolicyDialog() {
        // The no-argument Handler uses the current thread's looper and fires after 1000 ms; the
        // inner runOnUiThread keeps the dialog work on the UI thread.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            // The activity may have been finished during the delay, for example by pressing back,
            // so no dialog or permission request is started then.
            if (isFinishing()) {
                return;
            }
            if (sp.isServiceAgreementAgreed()) {  //同意了服务协议
                requestPermissions();
            } else {
                dialogManager.showPolicyDialog(new PolicyDialog.OnClickListener() {
                    @Override
                    public void onServiceAgreementClicked() {
                        // Opens the terms page in the in-app web screen, with its title taken from
                        // a string resource; the privacy link below works the same way.
                        intentManager.startComWebAct("https://policy.example/app/terms", ResourceHelper.getString(StartupAct.this, R.string.settings_about_3));
                    }

                    @Override
                    public void onPrivacyPolicyClicked() {
                        intentManager.startComWebAct("https://policy.example/app/privacy_policy", ResourceHelper.getString(StartupAct.this, R.string.settings_about_4));
                    }

                    @Override
                    public void onDenied() {
                        finish();
                    }

                    @Override
                    public void onAgree() {
                        // Saved before permissions are requested, so the dialog is not shown on
                        // the next launch even if permissions are then refused.
                        sp.setIsServiceAgreementAgreed(true);
                        requestPermissions();
                    }
                });
            }
        }), 1000);
    }

    //请求权限
    final void requestPermissions() {
        Log.e(TAG, "requestPermissions: ");
        // One request covers the storage group and coarse and fine location; onGranted calls
        // startMainAct without checking allGranted, so a partial grant still moves on.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        startMainAct();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Only when the user chose not to be asked again does it open the system
                        // permission settings for the denied permissions; otherwise nothing
                        // happens and the launch screen stays open.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        }
                    }
                });
    }

    private void startMainAct() {
        intentManager.startMainAct();
        // Finishing removes the launch screen from the back stack, so back from the main screen
        // does not return here.
        finish();
    }


    @Override
    public void actionError(String msg, int flag) {

    }

    @Override
    public void actionSuccess(Object object, int flag) {

    }
}

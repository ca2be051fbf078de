/*
 * Base activity for camera screens. It sets the order in which a screen starts, registers the
 * screen with the event bus and with ActivityManager, and keeps the window full screen with the
 * screen on. It also gives subclasses the toast, loading and error helpers of the BaseView
 * contract. onCreate calls initInject before super.onCreate. Then init sets the layout, binds
 * views and calls onInit. onDestroy undoes each registration made in onCreate, and the full-screen
 * and navigation flags are reapplied on every onResume.
 */
package com.belrorel.dwarflab.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView;
import com.belrorel.dwarflab.manager.ActivityManager;
import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigurationLocaleHelper;

public abstract class BaseExCamAct<V extends BaseExCameraView> extends AppCompatActivity implements BaseView {

    /**
     * Runs before super.onCreate, so the window content and bound views do not exist yet; only
     * setup that needs neither belongs here.
     */
    abstract protected void initInject();

    /**
     * Layout resource that init passes to setContentView.
     */
    abstract protected int onBindLayoutId();

    /**
     * Called last in init, after the layout is set and ButterKnife has filled the annotated view
     * fields, so those fields are usable here.
     */
    abstract protected void onInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initInject();

        // Only on API 26 with a translucent window, the helper unlocks the orientation before
        // super.onCreate and the result is logged; setRequestedOrientation below drops requests
        // under the same condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            boolean result = ConfigurationLocaleHelper.INSTANCE.unlockActivityOrientation(this);
            BuglyManager.LogD("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);

        // EventBus rejects a subscriber class with no @Subscribe method, which onMessageEvent
        // provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        ActivityManager.getInstance().addActivity(this);

        // Stops the display from sleeping while this window is visible, with no wake lock to
        // release.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {

        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(onBindLayoutId());

        ButterKnife.bind(this);

        onInit();

    }

    /**
     * Empty handler that makes each subclass a valid subscriber; subclasses override it to react
     * to ComEvent posts, which are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only at creation, so full screen and hidden navigation come
        // back whenever the activity returns to the foreground.
        initStatusBar();
        hideBottomUIMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Counterpart of addActivity in onCreate.
        ActivityManager.getInstance().killActivity(this,false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //绑定语言context
        Context languageWork = ConfigurationLocaleHelper.INSTANCE.createLocalizedContext(newBase);
        // The localized context must be attached here, before the activity reads any resources, so
        // strings resolve in the chosen language.
        super.attachBaseContext(languageWork);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        //设置为系统字体大小
        if (overrideConfiguration != null) {
            // Every field except uiMode is copied from the base context's configuration (font
            // scale and locale included), and uiMode is put back so the night-mode setting in the
            // override survives; a null override is passed on unchanged.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same API 26 translucent-window condition as onCreate, orientation requests are
        // logged and dropped instead of reaching the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            BuglyManager.LogD("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressed() {

        // Calls finish instead of super, so the default back handling (such as popping a fragment
        // back stack) never runs.
        finish();

    }

    protected void initStatusBar() {
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * hide bottom ui menu
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            // API 12 to 18 hide only the navigation bar; on API 11 and below neither branch runs
            // and the bars stay as they are.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 the status bar is hidden too; IMMERSIVE_STICKY lets a swipe show the
            // bars briefly, after which they hide again instead of the flags being cleared.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void showMessage(String message) {

        ToastUtils.shortShow(this, message);

    }


    @Override
    public void showLoading(String txt) {

        // Goes through the shared LoadingManager, so dismissLoading needs no reference to the
        // dialog.
        LoadingManager.getInstance().showDialog(this, txt);
    }

    @Override
    public void dismissLoading() {

        LoadingManager.getInstance().dismissDialog();

    }

    @Override
    public void onError(Exception e, boolean isShow, boolean isPost) {

        // A null exception is logged as the text "null" rather than throwing.
        BuglyManager.LogD("Error", String.valueOf(e == null ? null : e.getMessage()));

        // The toast needs both isShow and a non-null exception; posting below depends only on
        // isPost and passes e as received.
        if (isShow && e != null) {
            showMessage(e.getMessage());
        }
        if (isPost) {
            BuglyManager.postException(e);
        }
    }

    @Override
    public <T extends View> T getViewById(int id) {
        return findViewById(id);
    }

    @Override
    public Context getContext() {

        return this;

    }
}

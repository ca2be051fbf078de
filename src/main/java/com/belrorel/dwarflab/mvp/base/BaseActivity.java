/*
 * Builds the common activity lifecycle that subclasses fill in through abstract hooks. onCreate
 * runs a fixed sequence: the injection hook, an optional orientation unlock, layout inflation from
 * bindLayoutId, ButterKnife binding, EventBus registration, registration with ActivityManager, an
 * optional fullscreen flag, intent parsing and finally init. onDestroy undoes the registrations.
 * The base context is swapped for a localized one, and that configuration is reapplied over any
 * override. The BaseView helpers show toasts, the loading dialog and error reports, and RxJava
 * disposables passed to subscribe are disposed when the activity is destroyed.
 */
package com.belrorel.dwarflab.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.ConfigurationLocaleHelper;
import com.belrorel.dwarflab.manager.ActivityManager;
import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.utils.ChangeStatusBarUtil;
import com.belrorel.dwarflab.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Returned by ButterKnife.bind in onCreate and unbound in onDestroy, so onDestroy relies on
     * onCreate having reached the bind step.
     */
    private Unbinder binder;
    /**
     * Collects every Disposable passed to subscribe. A CompositeDisposable in RxJava disposes
     * anything added after it is disposed, so a subscription added after onDestroy is cancelled at
     * once.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclass hook that runs before super.onCreate and before the layout, so what it sets up
        // is ready for initDataFromIntent and init.
        initInject();
        //work around the Android 8.0 orientation restriction for translucent or floating activities
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            // Only API 26 with a translucent window takes this branch. It runs before
            // super.onCreate, and its result is only logged, so a failed unlock does not stop
            // creation.
            boolean result = ConfigurationLocaleHelper.INSTANCE.unlockActivityOrientation(this);
            BuglyManager.LogD("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the bound views in
        // it.
        setContentView(bindLayoutId());
        binder = ButterKnife.bind(this);
        // EventBus needs at least one @Subscribe method on the registered object, and
        // onMessageEvent provides it. Subclasses therefore receive ComEvent on the main thread
        // from here until onDestroy, including while stopped.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Fullscreen is applied through window flags after setContentView, and only when the
        // subclass asks for it.
        if (getFullScreen()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The intent is parsed before init, so fields filled from the Bundle are already set when
        // init runs.
        initDataFromIntent(getIntent());
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only on creation, so the mode from getStatusBarDarkMode
        // is set again each time this activity returns to the foreground.
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Each following step undoes one made in onCreate: Rx subscriptions are disposed, the bus
        // registration and view bindings are released, and the activity is removed from
        // ActivityManager.
        super.onDestroy();
        unsubscribe();
        Log.d("activity", "onDestroy");
        EventBus.getDefault().unregister(this);
        binder.unbind();
        ActivityManager.getInstance().killActivity(this, false);
    }

    /**
     * 动态更改App语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // ConfigurationLocaleHelper.createLocalizedContext instead of newBase.
        super.attachBaseContext(ConfigurationLocaleHelper.INSTANCE.createLocalizedContext(newBase));
    }

    /**
     * 告诉系统忽略用户配置
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only uiMode, which carries the night-mode bits, survives from the incoming override.
            // Every other field is replaced by the base context's configuration, which is the
            // context set in attachBaseContext, so the override does not replace its locale.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //work around the Android 8.0 orientation restriction for translucent or floating activities
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            // On API 26 translucent windows the request is dropped without any error, and the
            // orientation stays as it was.
            BuglyManager.LogD("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed, so back never pops a fragment
        // back stack or runs other back handling unless a subclass overrides this.
        this.finish();
    }

    /**
     * 初始化通知栏
     */
    protected void initStatusBar() {
        if (getStatusBarDarkMode()) {
            ChangeStatusBarUtil.darkMode(this);
        } else {
            ChangeStatusBarUtil.lightMode(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.shortShow(this, str);
    }

    @Override
    public void showLoading(String msg) {
        LoadingManager.getInstance().showDialog(this, msg);
    }

    @Override
    public void dismissLoading() {
        LoadingManager.getInstance().dismissDialog();
    }

    @Override
    public void onError(Exception e, boolean isShowMsg, boolean isSendBugLyException) {
        // String.valueOf keeps a null message from breaking the log call. The toast and the Bugly
        // report are each switched on separately by the two flags.
        BuglyManager.LogD("Error", String.valueOf(e.getMessage()));
        if (isShowMsg) showMessage(e.getMessage());
        if (isSendBugLyException) BuglyManager.postException(e);
    }

    /**
     * 通过id获取view
     *
     * @param id id
     * @param <T> 要转换的泛型
     * @return view
     */
    public <T extends View> T getViewById(int id) {
        // T is inferred from the assignment at the call site, so a wrong type fails there with
        // ClassCastException. An id that is not found yields null.
        return findViewById(id);
    }

    /**
     * 绑定Rxjava返回值Disposable
     *
     * @param disposable Disposable
     */
    public void subscribe(Disposable disposable) {
        // Adding a disposable here ties the stream's lifetime to the activity, because unsubscribe
        // in onDestroy cancels it.
        mDisposables.add(disposable);
    }

    /**
     * 取消订阅
     */
    public void unsubscribe() {
        // The isDisposed guard makes a second call do nothing, and clear after dispose leaves the
        // container empty.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }

    /**
     * init injection
     */
    protected void initInject() {
    }

    /**
     * 数据绑定layout id
     *
     * @return layout
     */
    protected abstract int bindLayoutId();

    /**
     * 获取状态栏主题（黑白）
     *
     * @return true：黑色主题；false：白色主题;
     */
    protected abstract boolean getStatusBarDarkMode();

    /**
     * 获取页面是否为全屏 false：非全屏；true：全屏;
     *
     * @return 全屏标志位
     */
    protected abstract boolean getFullScreen();

    /**
     * init button click and init or refresh data
     */
    protected abstract void init();

    /**
     * 通过Intent中的Bundle初始化数据（如果未传入Bundle则走{@link #doWhenEmptyBundle()}）
     * 注意：不要在此方法中操作控件ID
     *
     * @param bundle 传值Bundle
     */
    protected void initDataFromBundle(Bundle bundle) {
    }

    /**
     * 通过Intent初始化此Activity（Activity { Bundle = getIntent().getBundleExtra("data") } => initDataFromBundle(@NonNull Bundle data)）
     * 注意：不要在此方法中操作控件ID
     *
     * @param intent 传值Intent
     */
    protected void initDataFromIntent(Intent intent) {
        // Only the Bundle stored under the extra key "data" is read, and other extras are ignored
        // here. A missing Bundle routes to doWhenEmptyBundle instead of initDataFromBundle.
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            initDataFromBundle(bundle);
        } else {
            doWhenEmptyBundle();
        }
    }

    /**
     * 处理Bundle为空的特殊情况(intent不为空,但是bundle为空)
     */
    protected void doWhenEmptyBundle() {
    }

    /**
     * 接收事件总线发送的消息
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent event) {
    }
}

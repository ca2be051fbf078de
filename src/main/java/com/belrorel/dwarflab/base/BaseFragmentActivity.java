/*
 * Base activity that hosts several fragments in one container and shows one at a time. onCreate
 * runs a fixed sequence: initInject, then super, then layout, view binding, event-bus and
 * ActivityManager registration, optional full screen, intent data and finally init. onDestroy
 * undoes the registration and binding. addFragment adds each fragment once and hides it,
 * showFragment swaps visibility and records the shown fragment, and removeFragment drops one.
 * mFragments is the list all three keep in step with the fragment manager.
 */
package com.belrorel.dwarflab.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrorel.dwarflab.manager.ActivityManager;
import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.utils.ChangeStatusBarUtil;
import com.belrorel.dwarflab.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigurationLocaleHelper;

public abstract class BaseFragmentActivity extends AppCompatActivity implements BaseView {
    private Unbinder binder;

    /**
     * Last fragment passed to showFragment; null until the first show.
     */
    protected Fragment mCurFragment;

    /**
     * Fragments added through addFragment and not yet removed; showFragment only shows members of
     * this list.
     */
    protected List<Fragment> mFragments = new ArrayList<>();

    /**
     * When true, showFragment cross-fades instead of switching at once.
     */
    public boolean hasAnimation;

    /**
     * Read once in onCreate; true adds FLAG_FULLSCREEN to the window.
     */
    abstract protected boolean getFullScreen();

    abstract protected void init();

    abstract protected int bindLayoutId();


    /**
     * Runs before super.onCreate and before the layout is set, so it cannot use views.
     */
    protected void initInject(){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initInject();

        // On API 26 with a translucent window, the orientation is unlocked before super.onCreate,
        // matching setRequestedOrientation below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            boolean result = ConfigurationLocaleHelper.INSTANCE.unlockActivityOrientation(this);
            BuglyManager.LogD("BaseFragmentActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);

        setContentView(bindLayoutId());

        // Binding needs the content set on the line before; the Unbinder is released in onDestroy.
        binder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        ActivityManager.getInstance().addActivity(this);

        if (getFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Intent data is handled before init, so init can rely on state that initDataFromBundle or
        // doWhenEmptyBundle has set.
        initDataFromIntent(getIntent());

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar styling is reapplied on every resume.
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        binder.unbind();

        // Counterpart of addActivity in onCreate.
        ActivityManager.getInstance().killActivity(this,false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context languageWork = ConfigurationLocaleHelper.INSTANCE.createLocalizedContext(newBase);
        // Attached before any resource lookup so strings resolve in the localized configuration.
        super.attachBaseContext(languageWork);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Takes every field from the base context's configuration except uiMode, which is kept
            // from the override so the night-mode choice survives.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are logged and ignored under the same API 26 translucent condition
        // as onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ConfigurationLocaleHelper.INSTANCE.isWindowTranslucent(this)) {
            BuglyManager.LogD("BaseFragmentActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressed() {

        // finish is called without super, so fragments in the back stack are not popped first.
        finish();

    }

    protected void initStatusBar() {
        ChangeStatusBarUtil.lightMode(this);
    }

    protected void initDataFromIntent(Intent intent) {
        // Only the Bundle stored under the extra key "data" is read; other extras are ignored, and
        // a missing bundle calls doWhenEmptyBundle.
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            initDataFromBundle(bundle);
        } else {
            doWhenEmptyBundle();
        }
    }

    protected void doWhenEmptyBundle() {
    }

    protected void initDataFromBundle(Bundle bundle) {

    }

    @Override
    public void showMessage(String message) {

        ToastUtils.shortShow(this, message);

    }

    @Override
    public void showLoading(String txt) {

        LoadingManager.getInstance().showDialog(this, txt);
    }

    @Override
    public void dismissLoading() {

        LoadingManager.getInstance().dismissDialog();

    }

    @Override
    public void onError(Exception e, boolean isShow, boolean isPost) {

        BuglyManager.LogD("Error", e.getMessage());

        if (isShow) {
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

    /**
     * Adds the fragment to replaceId hidden, so it becomes visible only through showFragment; null
     * or already-added fragments are ignored.
     */
    public void addFragment(Fragment fragment, int replaceId) {

        if (fragment == null) {
            return;
        }

        boolean contains = false;
        // Compares by identity, so a second instance of the same class is still added.
        for (Fragment f : mFragments) {
            if (f == fragment) {
                contains = true;
                break;
            }
        }
        if (contains) {
            return;
        }

        mFragments.add(fragment);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the fragment's simple class name; commit is asynchronous, so the fragment is
        // not attached when this method returns.
        ft.add(replaceId, fragment, fragment.getClass().getSimpleName());
        ft.hide(fragment);
        ft.commit();

    }

    public void removeFragment(Fragment fragment) {

        // Only fragments still in mFragments are removed from the manager; unknown ones do
        // nothing.
        if (mFragments.remove(fragment)) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();

        }

    }

    public void showFragment(@Nullable Fragment show, @Nullable Fragment hide) {
        // addFragment never stores null, so a null show is always rejected here; hide need not be
        // in the list.
        if (!mFragments.contains(show)) {
            Log.e("BaseFragmentActivity", "showFragment doesn't contain show or hide fragment");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // TRANSIT_FRAGMENT_FADE is applied to both the hide and the show in this transaction.
        if (hasAnimation) ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // For a tab switch from A to B, call showFragment(B, A); with a null hide, B is only shown
        // and A stays as it was.
        if (hide != null) {
            ft.hide(hide);
        }
        ft.show(show);
        // Unlike addFragment, this commit does not throw after the state is saved; the visibility
        // change may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        // Set as soon as the commit is requested, before the transaction runs.
        mCurFragment = show;
    }


    @Override
    public Context getContext() {
        return this;
    }

}

package com.belrorel.dwarflab.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belrorel.dwarflab.BuildConfig;
import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.component.DaggerAppComponent;
import com.belrorel.lib_base.BaseApp;

/**
 * The application as the older screens see it: the app context, its resources and the Dagger
 * AppComponent that their activity graphs depend on. App implements it.
 */
public interface IApp {

    static Context getAppContext() {
        return BaseApp.Companion.getAppContext();
    }

    static Resources getAppResources() {
        return getAppContext().getResources();
    }

    static String getResString(int resId) {
        return getAppContext().getString(resId);
    }

    static String[] getResStringArray(int resId) {
        return getAppResources().getStringArray(resId);
    }

    static int getResColor(int resId) {
        return ContextCompat.getColor(getAppContext(), resId);
    }

    static Drawable getResDrawable(int resId) {
        return ContextCompat.getDrawable(getAppContext(), resId);
    }

    /** The system status bar height in pixels, 0 where the platform names none. */
    static int getStatusBarHeight() {
        Resources resources = getAppResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    static boolean isRelease() {
        return !BuildConfig.DEBUG;
    }

    static AppComponent getAppComponent() {
        return ComponentHolder.COMPONENT;
    }

    /** Builds the graph on first use. */
    final class ComponentHolder {
        static final AppComponent COMPONENT = DaggerAppComponent.create();

        private ComponentHolder() {
        }
    }
}

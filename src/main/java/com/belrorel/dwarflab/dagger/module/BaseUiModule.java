/*
 * Provides UI helpers bound to one Activity, which is given directly or taken from a fragment.
 * None of the provision methods is scoped, so every injection of a manager builds a new object
 * around the same stored activity.
 */
package com.belrorel.dwarflab.dagger.module;

import android.app.Activity;

import com.belrorel.dwarflab.base.BaseFragment;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.SharePreferenceManager;
import com.belrorel.dwarflab.mvp.base.BaseView;

import dagger.Module;
import dagger.Provides;

@Module
public class BaseUiModule {

    private Activity activity;

    public BaseUiModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets a fragment-based screen reuse the module; the activity is read once, at construction.
     */
    public BaseUiModule(BaseFragment fragment) {
        this.activity = fragment.getSupportActivity();
    }

    @Provides
    Activity providerActivity() {
        return activity;
    }

    @Provides
    DialogManager providerDialogManager() {
        return new DialogManager(activity);
    }

    @Provides
    SharePreferenceManager providerSharePreferenceManager(Activity activity) {
        return new SharePreferenceManager(activity);
    }

    @Provides
    ActivityIntentManager providerAcitivityIntentManager() {
        // The activity must also implement BaseView, or this cast throws ClassCastException when
        // the manager is first requested.
        return new ActivityIntentManager(activity, (BaseView) activity);
    }
}

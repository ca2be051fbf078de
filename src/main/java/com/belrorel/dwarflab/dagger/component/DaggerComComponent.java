/*
 * Implements ComComponent by pushing values from ApiModule and BaseUiModule into the startup and
 * settings activities. A caller gets a Builder from builder(), supplies a BaseUiModule, an
 * ApiModule and an AppComponent, then calls build(), which refuses to create the component if any
 * of them is missing. Each public inject call hands off to a private method that sets fields
 * through that activity's members injector. No provided value is held in a field, so every
 * injection calls the module factory methods again rather than reusing an earlier result.
 */
package com.belrorel.dwarflab.dagger.component;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderComModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderComPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderActivityFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderSharePreferenceManagerFactory;
import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.manager.SharePreferenceManager;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.ui.activity.StartupAct;
import com.belrorel.dwarflab.ui.activity.StartupAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.setting.BluetoothSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.BluetoothSettingAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.setting.LanguageSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.SettingAct;
import com.belrorel.dwarflab.ui.activity.setting.SettingAct_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerComComponent implements ComComponent {
    /**
     * Supplies the presenter and its model for the startup activity.
     */
    private final ApiModule apiModule;
    /**
     * Supplies the intent manager, the dialog manager, the preference manager and the activity
     * that the preference manager is built from.
     */
    private final BaseUiModule baseUiModule;
    private final DaggerComComponent comComponent = this;

    private DaggerComComponent(BaseUiModule baseUiModuleParam, ApiModule apiModuleParam, AppComponent appComponentParam) {

        this.apiModule = apiModuleParam;
        this.baseUiModule = baseUiModuleParam;

    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * The model is obtained first and passed to the presenter factory, so a presenter is always
     * built around a model from the same ApiModule, and each call repeats both steps.
     */
    private ComContract.Presenter presenter() {
        return ApiModule_ProviderComPresenterFactory.providerComPresenter(apiModule, ApiModule_ProviderComModelFactory.providerComModel(apiModule));
    }

    /**
     * The preference manager is built from the activity that BaseUiModule provides, not from the
     * activity currently being injected.
     */
    private SharePreferenceManager sharePreferenceManager() {
        return BaseUiModule_ProviderSharePreferenceManagerFactory.providerSharePreferenceManager(baseUiModule, BaseUiModule_ProviderActivityFactory.providerActivity(baseUiModule));
    }

    @Override
    public void inject(StartupAct startupAct) {
        injectStartupAct(startupAct);
    }

    @Override
    public void inject(SettingAct settingAct) {
        injectSettingAct(settingAct);
    }

    @Override
    public void inject(BluetoothSettingAct bluetoothSettingAct) {
        injectBluetoothSettingAct(bluetoothSettingAct);
    }

    @Override
    public void inject(LanguageSettingAct languageSettingAct) {

    }

    /**
     * Sets four fields on the startup activity in a fixed order (presenter, intent manager,
     * preference manager, dialog manager) and returns the same instance it was given.
     */
    private StartupAct injectStartupAct(StartupAct startupAct) {
        StartupAct_MembersInjector.injectComPresenter(startupAct, presenter());
        StartupAct_MembersInjector.injectIntentManager(startupAct, BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(baseUiModule));
        StartupAct_MembersInjector.injectSp(startupAct, sharePreferenceManager());
        StartupAct_MembersInjector.injectDialogManager(startupAct, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
        return startupAct;
    }

    /**
     * The settings screen receives only an intent manager from this component.
     */
    private SettingAct injectSettingAct(SettingAct settingAct) {
        SettingAct_MembersInjector.injectIntentManager(settingAct, BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(baseUiModule));
        return settingAct;
    }

    /**
     * Like the settings screen, the Bluetooth settings screen receives only an intent manager.
     */
    private BluetoothSettingAct injectBluetoothSettingAct(BluetoothSettingAct bluetoothSettingAct) {
        BluetoothSettingAct_MembersInjector.injectIntentManager(bluetoothSettingAct, BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(baseUiModule));
        return bluetoothSettingAct;
    }


    /**
     * Collects the modules and the parent component until build(); setters may be called in any
     * order, and calling one twice keeps the last value.
     */
    public static final class Builder {
        private BaseUiModule baseUiModule;

        private ApiModule apiModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Accepts a ComModule only to reject null; the instance is not kept, because no binding in
         * this component reads from it.
         */
        @Deprecated
        public Builder comModule(ComModule comModule) {
            Preconditions.checkNotNull(comModule);
            return this;
        }

        /**
         * The setters share a rule: Preconditions.checkNotNull throws NullPointerException on a
         * null argument, so a null never reaches build().
         */
        public Builder baseUiModule(BaseUiModule baseUiModule) {
            this.baseUiModule = Preconditions.checkNotNull(baseUiModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each requirement check throws IllegalStateException naming the missing class, for
         * example when apiModule() was never called.
         */
        public ComComponent build() {
            Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerComComponent(baseUiModule, apiModule, appComponent);
        }
    }
}

/*
 * Implements ActMainComponent by filling MainActivity with a home item model list, an intent
 * manager, a dialog manager and a presenter. The three modules each supply part of this:
 * ActMainModule gives the list, BaseUiModule the two managers, and ApiModule the presenter and its
 * model. Callers must set all three modules and the AppComponent on the Builder before build(),
 * which rejects the component if any of them is missing. Every injection asks the modules again,
 * because none of the provided values is held in a field.
 */
package com.belrorel.dwarflab.dagger.component.activity;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderMainActModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderMainActPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.activity.ActMainModule;
import com.belrorel.dwarflab.dagger.module.activity.ActMainModule_ProviderHomeItemModelListFactory;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;
import com.belrorel.dwarflab.ui.activity.MainActivity;
import com.belrorel.dwarflab.ui.activity.MainActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActMainComponent implements ActMainComponent {
    private final ApiModule apiModule;
    private final BaseUiModule baseUiModule;
    private final ActMainModule actMainModule;
    private final DaggerActMainComponent actMainComponent = this;

    private DaggerActMainComponent(ActMainModule actMainModuleParam, BaseUiModule baseUiModuleParam,
                                   ApiModule apiModuleParam, AppComponent appComponentParam) {
        this.actMainModule = actMainModuleParam;
        this.apiModule = apiModuleParam;
        this.baseUiModule = baseUiModuleParam;

    }

    /**
     * Builds the model through ApiModule first and passes it to the presenter factory, repeating
     * both steps on each call.
     */
    private MainActContract.Presenter presenter() {
        return ApiModule_ProviderMainActPresenterFactory.providerMainActPresenter(apiModule, ApiModule_ProviderMainActModelFactory.providerMainActModel(apiModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainActivity mainAct) {
        injectMainActivity(mainAct);
    }

    /**
     * Fields are set in a fixed order (item list, intent manager, dialog manager, presenter), and
     * the same activity instance is returned.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
        MainActivity_MembersInjector.injectItemModelList(mainActivity, ActMainModule_ProviderHomeItemModelListFactory.providerHomeItemModelList(actMainModule));
        MainActivity_MembersInjector.injectIntentManager(mainActivity, BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(baseUiModule));
        MainActivity_MembersInjector.injectDialogManager(mainActivity, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
        MainActivity_MembersInjector.injectActPresenter(mainActivity, presenter());
        return mainActivity;
    }

    public static final class Builder {
        private ActMainModule actMainModule;

        private BaseUiModule baseUiModule;

        private ApiModule apiModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Unlike the web-page component, this builder stores every module it is given, and
         * Preconditions.checkNotNull throws NullPointerException on a null argument.
         */
        public Builder actMainModule(ActMainModule actMainModule) {
            this.actMainModule = Preconditions.checkNotNull(actMainModule);
            return this;
        }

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
         * Checks the four requirements in order and throws IllegalStateException for the first one
         * missing, so a builder lacking both ActMainModule and ApiModule reports ActMainModule.
         */
        public ActMainComponent build() {
            Preconditions.checkBuilderRequirement(actMainModule, ActMainModule.class);
            Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerActMainComponent(actMainModule, baseUiModule, apiModule, appComponent);
        }
    }
}

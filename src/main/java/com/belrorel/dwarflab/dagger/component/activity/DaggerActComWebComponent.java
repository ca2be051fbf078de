/*
 * Implements ActComWebComponent, whose only work is giving ComWebAct a dialog manager taken from
 * BaseUiModule. A caller obtains a Builder from builder(), supplies a BaseUiModule and an
 * AppComponent, then calls build(). inject passes the activity to a private method that sets the
 * field through ComWebAct's members injector. The dialog manager is requested from the module on
 * each injection rather than being stored.
 */
package com.belrorel.dwarflab.dagger.component.activity;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.activity.ActComWebModule;
import com.belrorel.dwarflab.ui.activity.ComWebAct;
import com.belrorel.dwarflab.ui.activity.ComWebAct_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActComWebComponent implements ActComWebComponent {
    private final BaseUiModule baseUiModule;
    private final DaggerActComWebComponent actComWebComponent = this;

    /**
     * Only the BaseUiModule is kept, because the dialog manager is the single value this component
     * provides.
     */
    private DaggerActComWebComponent(BaseUiModule baseUiModuleParam, AppComponent appComponentParam) {
        this.baseUiModule = baseUiModuleParam;

    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ComWebAct comWebAct) {
        injectComWebAct(comWebAct);
    }

    /**
     * Sets only the dialog manager and returns the same activity it received.
     */
    private ComWebAct injectComWebAct(ComWebAct comWebAct) {
        ComWebAct_MembersInjector.injectDialogManager(comWebAct, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
        return comWebAct;
    }


    public static final class Builder {

        private BaseUiModule baseUiModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both deprecated setters null-check their argument and then discard it, since neither
         * ActComWebModule nor ApiModule feeds any binding here; calling them has no effect on
         * build().
         */
        @Deprecated
        public Builder actComWebModule(ActComWebModule actComWebModule) {
            Preconditions.checkNotNull(actComWebModule);
            return this;
        }

        public Builder baseUiModule(BaseUiModule baseUiModule) {
            this.baseUiModule = Preconditions.checkNotNull(baseUiModule);
            return this;
        }

        @Deprecated
        public Builder apiModule(ApiModule apiModule) {
            Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Only BaseUiModule and AppComponent are required, so a build that was never given an
         * ApiModule or ActComWebModule still succeeds, while a missing required one throws
         * IllegalStateException.
         */
        public ActComWebComponent build() {
            Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerActComWebComponent(baseUiModule, appComponent);
        }
    }
}

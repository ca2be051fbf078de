package com.belrorel.dwarflab.dagger.component;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.module.AppModule;

import dagger.internal.Preconditions;

/**
 * The AppComponent graph in the form Dagger generates for it. AppModule declares no bindings and
 * IApp has no injected members, so the graph holds nothing and inject leaves the app unchanged;
 * the activity graphs take this component as their dependency.
 */
public final class DaggerAppComponent implements AppComponent {

    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static AppComponent create() {
        return new Builder().build();
    }

    @Override
    public void inject(IApp app) {
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Null-checked and then dropped, because nothing here draws from it.
         */
        @Deprecated
        public Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            return new DaggerAppComponent();
        }
    }
}

package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ComWebActContract.Presenter: each get first takes a model from comWebActModelProvider,
 * then passes it to the module's presenter provider and checks the result for null.
 */
public final class ApiModule_ProviderComWebActPresenterFactory implements Factory<ComWebActContract.Presenter> {
    private final ApiModule module;

    /**
     * Because get calls this provider every time, the model's log line and construction run once
     * per presenter built.
     */
    private final Provider<ComWebActContract.Model> comWebActModelProvider;

    public ApiModule_ProviderComWebActPresenterFactory(
            ApiModule module, Provider<ComWebActContract.Model> comWebActModelProvider) {
        this.module = module;
        this.comWebActModelProvider = comWebActModelProvider;
    }

    @Override
    public ComWebActContract.Presenter get() {
        return providerComWebActPresenter(module, comWebActModelProvider.get());
    }

    public static ApiModule_ProviderComWebActPresenterFactory create(ApiModule module,
                                                                     Provider<ComWebActContract.Model> comWebActModelProvider) {
        return new ApiModule_ProviderComWebActPresenterFactory(module, comWebActModelProvider);
    }

    public static ComWebActContract.Presenter providerComWebActPresenter(
            ApiModule instance, ComWebActContract.Model comWebActModel) {
        // Throws NullPointerException on a null presenter, so an injected field of this type is
        // never null.
        return Preconditions.checkNotNullFromProvides(
                instance.providerComWebActPresenter(comWebActModel));
    }
}

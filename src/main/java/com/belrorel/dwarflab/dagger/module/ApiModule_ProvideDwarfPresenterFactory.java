/*
 * Builds a DwarfCameraContract.Presenter by drawing a model from the supplied provider and handing
 * it to ApiModule.provideDwarfPresenter, rejecting a null result.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideDwarfPresenterFactory implements Factory<DwarfCameraContract.Presenter> {
    private final ApiModule module;

    /**
     * Queried once on every get call, so each presenter receives whatever model this provider
     * yields at that moment.
     */
    private final Provider<DwarfCameraContract.Model> dwarflabModelProvider;

    public ApiModule_ProvideDwarfPresenterFactory(ApiModule module,
                                                  Provider<DwarfCameraContract.Model> dwarflabModelProvider) {
        this.module = module;
        this.dwarflabModelProvider = dwarflabModelProvider;
    }

    @Override
    public DwarfCameraContract.Presenter get() {
        return provideDwarfPresenter(module, dwarflabModelProvider.get());
    }

    /**
     * Equivalent to calling the constructor; nothing is cached or validated here.
     */
    public static ApiModule_ProvideDwarfPresenterFactory create(ApiModule module,
                                                                Provider<DwarfCameraContract.Model> dwarflabModelProvider) {
        return new ApiModule_ProvideDwarfPresenterFactory(module, dwarflabModelProvider);
    }

    public static DwarfCameraContract.Presenter provideDwarfPresenter(ApiModule instance,
                                                                      DwarfCameraContract.Model dwarflabModel) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(
                instance.provideDwarfPresenter(dwarflabModel));
    }
}

/*
 * Implements CamStorageComponent with only ApiModule in use: inject sets a single presenter on a
 * CamStorageAct, built from ApiModule's camera storage model. The builder requires ApiModule and
 * AppComponent; its CamStorageModule and BaseUiModule setters still exist but only null-check
 * their argument.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderCamStorageModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderCamStoragePresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.CamStorageModule;
import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;
import com.belrorel.dwarflab.ui.activity.setting.CamStorageAct;
import com.belrorel.dwarflab.ui.activity.setting.CamStorageAct_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerCamStorageComponent implements CamStorageComponent {
  /**
   * The only module kept, as the presenter is the sole injected value.
   */
  private final ApiModule apiModule;

  private final DaggerCamStorageComponent camStorageComponent = this;

  private DaggerCamStorageComponent(ApiModule apiModuleParam, AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls ApiModule's model provider and then its presenter provider with that model, on every
   * call.
   */
  private CamStorageContract.Presenter presenter() {
    return ApiModule_ProviderCamStoragePresenterFactory.providerCamStoragePresenter(
        this.apiModule,
        ApiModule_ProviderCamStorageModelFactory.providerCamStorageModel(this.apiModule));
  }

  @Override
  public void inject(CamStorageAct storageAct) {
    injectCamStorageAct(storageAct);
  }

  private CamStorageAct injectCamStorageAct(CamStorageAct instance) {
    CamStorageAct_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws NullPointerException on null but keeps no reference, so the module has no effect on
     * the built component.
     */
    @Deprecated
    public Builder camStorageModule(CamStorageModule camStorageModule) {
      Preconditions.checkNotNull(camStorageModule);
      return this;
    }

    /**
     * BaseUiModule is likewise checked for null and dropped; passing one changes nothing.
     */
    @Deprecated
    public Builder baseUiModule(BaseUiModule baseUiModule) {
      Preconditions.checkNotNull(baseUiModule);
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
     * Only ApiModule and AppComponent are checked; omitting either throws IllegalStateException.
     */
    public CamStorageComponent build() {
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCamStorageComponent(apiModule, appComponent);
    }
  }
}

/*
 * Implements DwarfCameraComponent, giving a DwarfCamAct its presenter and intent manager. The
 * presenter is built from ApiModule's dwarf camera model and the intent manager comes from
 * BaseUiModule, both fetched by static factory calls each time inject runs. The builder needs
 * BaseUiModule, ApiModule and AppComponent; DwarfCameraModule may be passed but is only
 * null-checked.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProvideDwarfPresenterFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderDwarfCameraModelFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.DwarfCameraModule;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;
import com.belrorel.dwarflab.ui.activity.excam.DwarfCamAct;
import com.belrorel.dwarflab.ui.activity.excam.DwarfCamAct_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerDwarfCameraComponent implements DwarfCameraComponent {
  /**
   * Supplies only the intent manager in this component.
   */
  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  private final DaggerDwarfCameraComponent dwarfCameraComponent = this;

  /**
   * Private; reached only from build after its three null checks pass.
   */
  private DaggerDwarfCameraComponent(BaseUiModule baseUiModuleParam, ApiModule apiModuleParam,
      AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.baseUiModule = baseUiModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fetches the dwarf camera model from ApiModule, then passes the module and that model to the
   * presenter provider.
   */
  private DwarfCameraContract.Presenter presenter() {
    return ApiModule_ProvideDwarfPresenterFactory.provideDwarfPresenter(
        this.apiModule,
        ApiModule_ProviderDwarfCameraModelFactory.providerDwarfCameraModel(this.apiModule));
  }

  @Override
  public void inject(DwarfCamAct dwarfCamAct) {
    injectDwarfCamAct(dwarfCamAct);
  }

  /**
   * The presenter is set before the intent manager; both are reassigned if inject runs again on
   * the same activity.
   */
  private DwarfCamAct injectDwarfCamAct(DwarfCamAct instance) {
    DwarfCamAct_MembersInjector.injectDwarfCameraPresenter(instance, presenter());
    DwarfCamAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            this.baseUiModule));
    return instance;
  }

  public static final class Builder {
    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws NullPointerException on null, otherwise ignores the module; nothing built here reads
     * DwarfCameraModule.
     */
    @Deprecated
    public Builder dwarfCameraModule(DwarfCameraModule dwarfCameraModule) {
      Preconditions.checkNotNull(dwarfCameraModule);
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
     * Missing any of the three required inputs throws IllegalStateException before a component
     * exists.
     */
    public DwarfCameraComponent build() {
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDwarfCameraComponent(baseUiModule, apiModule, appComponent);
    }
  }
}

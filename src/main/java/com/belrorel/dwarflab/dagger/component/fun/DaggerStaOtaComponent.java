/*
 * Injects StaOtaUpgradeAct for StaOtaComponent; it is the only activity this component handles. A
 * Builder must receive the StaOta, base UI and API modules and the app component before build()
 * creates the instance. injectStaOtaUpgradeAct then sets four fields in turn through the
 * activity's MembersInjector. These are a presenter built from an ApiModule model, an editor from
 * StaOtaModule, and intent and dialog managers from BaseUiModule. Every value is requested from
 * its module on each injection.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderStaOtaModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderStaOtaPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.StaOtaModule;
import com.belrorel.dwarflab.dagger.module.fun.StaOtaModule_ProviderExCamSPEditorFactory;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerStaOtaComponent implements StaOtaComponent {
  private final StaOtaModule staOtaModule;

  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  private final DaggerStaOtaComponent staOtaComponent = this;

  private DaggerStaOtaComponent(
      StaOtaModule staOtaModuleParam,
      BaseUiModule baseUiModuleParam,
      ApiModule apiModuleParam,
      AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.staOtaModule = staOtaModuleParam;
    this.baseUiModule = baseUiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks ApiModule for the model first, then passes it with the module to the presenter provider.
   * Nothing is cached, so each injection builds the pair again.
   */
  private StaOtaContract.Presenter presenter() {
    return ApiModule_ProviderStaOtaPresenterFactory.providerStaOtaPresenter(
        apiModule, ApiModule_ProviderStaOtaModelFactory.providerStaOtaModel(apiModule));
  }

  @Override
  public void inject(StaOtaUpgradeAct staOtaUpgradeAct) {
    injectStaOtaUpgradeAct(staOtaUpgradeAct);
  }

  /**
   * DaggerOtaComponent injects this activity the same way, except for the editor source, which
   * here is StaOtaModule.
   */
  private StaOtaUpgradeAct injectStaOtaUpgradeAct(StaOtaUpgradeAct instance) {
    StaOtaUpgradeAct_MembersInjector.injectPresenter(
        instance, presenter());
    StaOtaUpgradeAct_MembersInjector.injectExCamSPEditor(
        instance,
        StaOtaModule_ProviderExCamSPEditorFactory.providerExCamSPEditor(staOtaModule));
    StaOtaUpgradeAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    StaOtaUpgradeAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    return instance;
  }

  /**
   * Setters fail with NullPointerException on null and return the builder, so they can be chained.
   */
  public static final class Builder {
    private StaOtaModule staOtaModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder staOtaModule(StaOtaModule staOtaModule) {
      this.staOtaModule = Preconditions.checkNotNull(staOtaModule);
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
     * build() throws IllegalStateException for the first unset value, checked in the order
     * StaOtaModule, BaseUiModule, ApiModule, AppComponent.
     */
    public StaOtaComponent build() {
      Preconditions.checkBuilderRequirement(staOtaModule, StaOtaModule.class);
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerStaOtaComponent(staOtaModule, baseUiModule, apiModule, appComponent);
    }
  }
}

/*
 * Implements CamExpansionComponent, wiring an ExCamExpansionAct through static module factory
 * calls. All four inputs, CamExpansionModule, BaseUiModule, ApiModule and AppComponent, must be
 * given to the builder, as none has a default. inject then sets five members through
 * ExCamExpansionAct_MembersInjector: the dialog manager and intent manager from BaseUiModule, the
 * ExCamSPEditor and WifiSPEditor values from CamExpansionModule, and a presenter built from
 * ApiModule. Providers are called anew on every inject and nothing is kept between calls.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderCamExpansionModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderCamExpansionPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.CamExpansionModule;
import com.belrorel.dwarflab.dagger.module.fun.CamExpansionModule_ProviderExCamSPEditorFactory;
import com.belrorel.dwarflab.dagger.module.fun.CamExpansionModule_ProviderWifiSPEditorFactory;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;
import com.belrorel.dwarflab.ui.activity.setting.ExCamExpansionAct;
import com.belrorel.dwarflab.ui.activity.setting.ExCamExpansionAct_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerCamExpansionComponent implements CamExpansionComponent {
  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  /**
   * Required input: build supplies no default for it, so it is non-null after construction.
   */
  private final CamExpansionModule camExpansionModule;

  private final DaggerCamExpansionComponent camExpansionComponent = this;

  /**
   * Private so only build calls it, after every argument has passed its null check.
   */
  private DaggerCamExpansionComponent(CamExpansionModule camExpansionModuleParam,
      BaseUiModule baseUiModuleParam, ApiModule apiModuleParam, AppComponent appComponentParam) {

    this.baseUiModule = baseUiModuleParam;
    this.camExpansionModule = camExpansionModuleParam;
    this.apiModule = apiModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks ApiModule for the camera expansion model, then hands it to ApiModule's presenter provider
   * along with the module.
   */
  private CamExpansionContract.Presenter presenter() {
    return ApiModule_ProviderCamExpansionPresenterFactory.providerCamExpansionPresenter(
        this.apiModule,
        ApiModule_ProviderCamExpansionModelFactory.providerCamExpansionModel(this.apiModule));
  }

  @Override
  public void inject(ExCamExpansionAct camExpansionAct) {
    injectExCamExpansionAct(camExpansionAct);
  }

  /**
   * Here the presenter is assigned last, after the managers and both editors; each value comes
   * from its own provider call on this invocation.
   */
  private ExCamExpansionAct injectExCamExpansionAct(ExCamExpansionAct instance) {
    ExCamExpansionAct_MembersInjector.injectDialogManager(
        instance,
        BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(this.baseUiModule));
    ExCamExpansionAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            this.baseUiModule));
    // Both editors come from the same CamExpansionModule instance passed to the builder.
    ExCamExpansionAct_MembersInjector.injectExCamSPEditor(
        instance,
        CamExpansionModule_ProviderExCamSPEditorFactory.providerExCamSPEditor(this.camExpansionModule));
    ExCamExpansionAct_MembersInjector.injectWifiSPEditor(
        instance,
        CamExpansionModule_ProviderWifiSPEditorFactory.providerWifiSPEditor(this.camExpansionModule));
    ExCamExpansionAct_MembersInjector.injectCamExpansionPresenter(instance, presenter());
    return instance;
  }

  /**
   * Collects the four inputs; each field stays null until its setter runs.
   */
  public static final class Builder {
    private CamExpansionModule camExpansionModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Null arguments fail immediately with NullPointerException; a later call replaces the earlier
     * module.
     */
    public Builder camExpansionModule(CamExpansionModule camExpansionModule) {
      this.camExpansionModule = Preconditions.checkNotNull(camExpansionModule);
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

    public CamExpansionComponent build() {
      // Checked in this order, so if several are missing the IllegalStateException names
      // CamExpansionModule first; any single missing input stops the build.
      Preconditions.checkBuilderRequirement(camExpansionModule, CamExpansionModule.class);
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCamExpansionComponent(camExpansionModule, baseUiModule, apiModule, appComponent);
    }
  }
}

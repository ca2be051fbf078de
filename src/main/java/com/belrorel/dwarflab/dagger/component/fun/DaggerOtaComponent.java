/*
 * Fills the dependency fields of three firmware-update activities for OtaComponent. A Builder
 * collects four non-null values, and build() passes them to the private constructor, which keeps
 * the API, OTA and base UI modules. Each public inject method hands off to a private helper. That
 * helper calls the activity's MembersInjector once per field and gets each value from a static
 * module factory at that moment. Presenters are assembled by first asking ApiModule for a model
 * and then handing it to the matching presenter provider. Nothing provided is cached between
 * calls, so every injection asks the modules again.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderOtaModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderOtaPresenterFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderStaOtaModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderStaOtaPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule_ProviderCheckUpdateManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule_ProviderExCamSPEditorFactory;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;
import com.belrorel.dwarflab.ui.activity.setting.DownloadFirmwareAct;
import com.belrorel.dwarflab.ui.activity.setting.DownloadFirmwareAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.setting.OTAUpgradeAct;
import com.belrorel.dwarflab.ui.activity.setting.OTAUpgradeAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOtaComponent implements OtaComponent {
  /**
   * The three modules are fixed at construction and read only as arguments to the static factory
   * calls below.
   */
  private final OtaModule otaModule;

  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  private final DaggerOtaComponent otaComponent = this;

  private DaggerOtaComponent(
      OtaModule otaModuleParam,
      BaseUiModule baseUiModuleParam,
      ApiModule apiModuleParam,
      AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.otaModule = otaModuleParam;
    this.baseUiModule = baseUiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the OTA presenter used by DownloadFirmwareAct and OTAUpgradeAct. The model is fetched
   * from ApiModule first and then passed, with the same module, to the presenter provider. Both
   * are requested anew on every call.
   */
  private OtaContract.Presenter presenter() {
    return ApiModule_ProviderOtaPresenterFactory.providerOtaPresenter(
        apiModule, ApiModule_ProviderOtaModelFactory.providerOtaModel(apiModule));
  }

  /**
   * Does the same two-step assembly for the StaOtaContract presenter; here only
   * injectStaOtaUpgradeAct uses it.
   */
  private StaOtaContract.Presenter presenter2() {
    return ApiModule_ProviderStaOtaPresenterFactory.providerStaOtaPresenter(
        apiModule, ApiModule_ProviderStaOtaModelFactory.providerStaOtaModel(apiModule));
  }

  @Override
  public void inject(DownloadFirmwareAct downloadFirmwareAct) {
    injectDownloadFirmwareAct(downloadFirmwareAct);
  }

  @Override
  public void inject(OTAUpgradeAct oTAUpgradeAct) {
    injectOTAUpgradeAct(oTAUpgradeAct);
  }

  @Override
  public void inject(StaOtaUpgradeAct staOtaUpgradeAct) {
    injectStaOtaUpgradeAct(staOtaUpgradeAct);
  }

  /**
   * DownloadFirmwareAct gets the OTA presenter and a check-update manager from OtaModule. This
   * component gives it no intent or dialog manager.
   */
  private DownloadFirmwareAct injectDownloadFirmwareAct(DownloadFirmwareAct instance) {
    DownloadFirmwareAct_MembersInjector.injectActPresenter(
        instance, presenter());
    DownloadFirmwareAct_MembersInjector.injectCheckUpdateManager(
        instance,
        OtaModule_ProviderCheckUpdateManagerFactory.providerCheckUpdateManager(otaModule));
    return instance;
  }

  /**
   * OTAUpgradeAct receives four fields. The editor comes from OtaModule, while the intent and
   * dialog managers come from BaseUiModule.
   */
  private OTAUpgradeAct injectOTAUpgradeAct(OTAUpgradeAct instance) {
    OTAUpgradeAct_MembersInjector.injectPresenter(
        instance, presenter());
    OTAUpgradeAct_MembersInjector.injectExCamSPEditor(
        instance, OtaModule_ProviderExCamSPEditorFactory.providerExCamSPEditor(otaModule));
    OTAUpgradeAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    OTAUpgradeAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    return instance;
  }

  /**
   * Here StaOtaUpgradeAct takes its editor from OtaModule. DaggerStaOtaComponent injects the same
   * activity but takes the editor from StaOtaModule, so the component chosen decides which module
   * supplies that field.
   */
  private StaOtaUpgradeAct injectStaOtaUpgradeAct(StaOtaUpgradeAct instance) {
    StaOtaUpgradeAct_MembersInjector.injectPresenter(
        instance, presenter2());
    StaOtaUpgradeAct_MembersInjector.injectExCamSPEditor(
        instance, OtaModule_ProviderExCamSPEditorFactory.providerExCamSPEditor(otaModule));
    StaOtaUpgradeAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    StaOtaUpgradeAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    return instance;
  }

  /**
   * Each setter rejects null with the NullPointerException from checkNotNull and returns the
   * builder for chaining. Setting the same value twice keeps the last one.
   */
  public static final class Builder {
    private OtaModule otaModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder otaModule(OtaModule otaModule) {
      this.otaModule = Preconditions.checkNotNull(otaModule);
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
     * All four values must be set before this call. checkBuilderRequirement throws
     * IllegalStateException for the first one missing, checked in the order OtaModule,
     * BaseUiModule, ApiModule, AppComponent.
     */
    public OtaComponent build() {
      Preconditions.checkBuilderRequirement(otaModule, OtaModule.class);
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOtaComponent(otaModule, baseUiModule, apiModule, appComponent);
    }
  }
}

/*
 * Supplies the fields of three album viewing activities for PreviewComponent. The Builder gathers
 * the preview, base UI and API modules and the app component, and build() will not go on until all
 * are set. Each inject call routes to a private helper that assigns fields through the activity's
 * MembersInjector, asking a module's static factory for every value at that moment. PhotoShowAct
 * and VideoShowAct share one way of building the preview presenter, while MultiPhotoShowAct gets
 * no presenter at all. No provided value is kept between injections.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderPreviewModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderPreviewPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderActivityFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderDialogManagerFactory;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule_ProviderUcropManagerFactory;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.ui.activity.album.MultiPhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.MultiPhotoShowAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.album.PhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.PhotoShowAct_MembersInjector;
import com.belrorel.dwarflab.ui.activity.album.VideoShowAct;
import com.belrorel.dwarflab.ui.activity.album.VideoShowAct_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPreviewComponent implements PreviewComponent {
  /**
   * These modules are assigned once in the constructor and used only as arguments to the factory
   * calls.
   */
  private final PreviewModule previewModule;

  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  private final DaggerPreviewComponent previewComponent = this;

  private DaggerPreviewComponent(
      PreviewModule previewModuleParam,
      BaseUiModule baseUiModuleParam,
      ApiModule apiModuleParam,
      AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.baseUiModule = baseUiModuleParam;
    this.previewModule = previewModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model is requested from ApiModule before the presenter provider receives it. This pair of
   * requests runs on every call, so injecting PhotoShowAct and then VideoShowAct triggers two
   * separate assemblies.
   */
  private PreviewContract.Presenter presenter() {
    return ApiModule_ProviderPreviewPresenterFactory.providerPreviewPresenter(
        apiModule, ApiModule_ProviderPreviewModelFactory.providerPreviewModel(apiModule));
  }

  @Override
  public void inject(PhotoShowAct photoShowAct) {
    injectPhotoShowAct(photoShowAct);
  }

  @Override
  public void inject(MultiPhotoShowAct multiPhotoShowAct) {
    injectMultiPhotoShowAct(multiPhotoShowAct);
  }

  @Override
  public void inject(VideoShowAct videoShowAct) {
    injectVideoShowAct(videoShowAct);
  }

  /**
   * PhotoShowAct is the only activity here given a ucrop manager, taken from PreviewModule. Its
   * other fields match VideoShowAct's, except that no activity value is set.
   */
  private PhotoShowAct injectPhotoShowAct(PhotoShowAct instance) {
    PhotoShowAct_MembersInjector.injectPreviewPresenter(
        instance, presenter());
    PhotoShowAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    PhotoShowAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    PhotoShowAct_MembersInjector.injectUcropManager(
        instance, PreviewModule_ProviderUcropManagerFactory.providerUcropManager(previewModule));
    return instance;
  }

  /**
   * Only the intent and dialog managers from BaseUiModule are set. No presenter and no
   * PreviewModule value is used for this activity.
   */
  private MultiPhotoShowAct injectMultiPhotoShowAct(MultiPhotoShowAct instance) {
    MultiPhotoShowAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    MultiPhotoShowAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    return instance;
  }

  private VideoShowAct injectVideoShowAct(VideoShowAct instance) {
    VideoShowAct_MembersInjector.injectPreviewPresenter(
        instance, presenter());
    // Of the three activities, only VideoShowAct receives an activity value from BaseUiModule,
    // alongside the presenter and the two managers.
    VideoShowAct_MembersInjector.injectActivity(
        instance, BaseUiModule_ProviderActivityFactory.providerActivity(baseUiModule));
    VideoShowAct_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            baseUiModule));
    VideoShowAct_MembersInjector.injectDialogManager(
        instance, BaseUiModule_ProviderDialogManagerFactory.providerDialogManager(baseUiModule));
    return instance;
  }

  /**
   * Each setter throws NullPointerException on a null argument and returns this, so the calls can
   * be chained in any order before build().
   */
  public static final class Builder {
    private PreviewModule previewModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder previewModule(PreviewModule previewModule) {
      this.previewModule = Preconditions.checkNotNull(previewModule);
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
     * All four values are required. A missing one makes checkBuilderRequirement throw
     * IllegalStateException, with PreviewModule checked first and AppComponent last.
     */
    public PreviewComponent build() {
      Preconditions.checkBuilderRequirement(previewModule, PreviewModule.class);
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPreviewComponent(previewModule, baseUiModule, apiModule, appComponent);
    }
  }
}

/*
 * Implements RemoteAlbumComponent, filling a RemoteAlbumFm through static calls on module
 * factories. builder() collects BaseUiModule, ApiModule and AppComponent, with RemoteAlbumModule
 * optional; build checks them, and the result's inject then sets seven fragment members via
 * RemoteAlbumFm_MembersInjector. The presenter and its remote album model come from ApiModule, the
 * activity and intent manager from BaseUiModule, and the media type list, media list, media map
 * and selected media list from RemoteAlbumModule. Nothing is held between calls, so each inject
 * repeats every provider call.
 */
package com.belrorel.dwarflab.dagger.component.fm;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderRemoteAlbumModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderRemoteAlbumPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderActivityFactory;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule_ProviderMediaListFactory;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule_ProviderMediaMapFactory;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule_ProviderMediaTypeListFactory;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule_ProviderSelectedMediaListFactory;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;
import com.belrorel.dwarflab.ui.fragment.RemoteAlbumFm;
import com.belrorel.dwarflab.ui.fragment.RemoteAlbumFm_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerRemoteAlbumComponent implements RemoteAlbumComponent {
  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  /**
   * Set to the caller's module or to a default instance made in build, so never null after
   * construction.
   */
  private final RemoteAlbumModule remoteAlbumModule;

  private final DaggerRemoteAlbumComponent remoteAlbumComponent = this;

  /**
   * Private so instances come only through Builder, whose build validates the required arguments
   * beforehand.
   */
  private DaggerRemoteAlbumComponent(RemoteAlbumModule remoteAlbumModuleParam,
      BaseUiModule baseUiModuleParam, ApiModule apiModuleParam, AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.baseUiModule = baseUiModuleParam;
    this.remoteAlbumModule = remoteAlbumModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Model first, then presenter: the remote album model from ApiModule is passed as the second
   * argument to ApiModule's presenter provider.
   */
  private RemoteAlbumContract.Presenter presenter() {
    return ApiModule_ProviderRemoteAlbumPresenterFactory.providerRemoteAlbumPresenter(
        this.apiModule,
        ApiModule_ProviderRemoteAlbumModelFactory.providerRemoteAlbumModel(this.apiModule));
  }

  @Override
  public void inject(RemoteAlbumFm remoteAlbumFm) {
    injectRemoteAlbumFm(remoteAlbumFm);
  }

  /**
   * Sets the presenter first and the four collections last; all seven members are assigned before
   * the method returns the same instance it was given.
   */
  private RemoteAlbumFm injectRemoteAlbumFm(RemoteAlbumFm instance) {
    RemoteAlbumFm_MembersInjector.injectAlbumPresenter(instance, presenter());
    RemoteAlbumFm_MembersInjector.injectActivity(
        instance, BaseUiModule_ProviderActivityFactory.providerActivity(this.baseUiModule));
    RemoteAlbumFm_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            this.baseUiModule));
    RemoteAlbumFm_MembersInjector.injectMediaTypeList(
        instance,
        RemoteAlbumModule_ProviderMediaTypeListFactory.providerMediaTypeList(this.remoteAlbumModule));
    RemoteAlbumFm_MembersInjector.injectMediaList(
        instance,
        RemoteAlbumModule_ProviderMediaListFactory.providerMediaList(this.remoteAlbumModule));
    RemoteAlbumFm_MembersInjector.injectMediaMap(
        instance, RemoteAlbumModule_ProviderMediaMapFactory.providerMediaMap(this.remoteAlbumModule));
    RemoteAlbumFm_MembersInjector.injectSelectedMediaList(
        instance,
        RemoteAlbumModule_ProviderSelectedMediaListFactory.providerSelectedMediaList(
            this.remoteAlbumModule));
    return instance;
  }

  public static final class Builder {
    /**
     * Stays null until remoteAlbumModule(...) is called; build substitutes a default when it is
     * left unset.
     */
    private RemoteAlbumModule remoteAlbumModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each setter throws NullPointerException on null straight away, lets a later call replace an
     * earlier value, and returns the builder for chaining.
     */
    public Builder remoteAlbumModule(RemoteAlbumModule remoteAlbumModule) {
      this.remoteAlbumModule = Preconditions.checkNotNull(remoteAlbumModule);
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

    public RemoteAlbumComponent build() {
      // Only this module may be omitted; for example
      // builder().baseUiModule(b).apiModule(a).appComponent(c).build() succeeds with a new
      // RemoteAlbumModule.
      if (remoteAlbumModule == null) {
        this.remoteAlbumModule = new RemoteAlbumModule();
      }
      // Any of these three left unset makes build throw IllegalStateException, and then no
      // component is created.
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRemoteAlbumComponent(remoteAlbumModule, baseUiModule, apiModule, appComponent);
    }
  }
}

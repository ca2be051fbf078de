/*
 * Implements AlbumComponent by wiring a LocalAlbumFm directly through static module factory calls.
 * A caller gets an instance via builder(), supplies BaseUiModule, ApiModule and AppComponent
 * (AlbumModule is optional), then calls inject. inject pushes seven values into the fragment
 * through LocalAlbumFm_MembersInjector: a presenter built from ApiModule, the activity and intent
 * manager from BaseUiModule, and four media collections from AlbumModule. No provided value is
 * held by the component, so every inject call asks the modules again.
 */
package com.belrorel.dwarflab.dagger.component.fm;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderAlbumModelFactory;
import com.belrorel.dwarflab.dagger.module.ApiModule_ProviderAlbumPresenterFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderAcitivityIntentManagerFactory;
import com.belrorel.dwarflab.dagger.module.BaseUiModule_ProviderActivityFactory;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule_ProviderMediaListFactory;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule_ProviderMediaMapFactory;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule_ProviderMediaTypeListFactory;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule_ProviderSelectedMediaListFactory;
import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;
import com.belrorel.dwarflab.ui.fragment.LocalAlbumFm;
import com.belrorel.dwarflab.ui.fragment.LocalAlbumFm_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerAlbumComponent implements AlbumComponent {
  private final BaseUiModule baseUiModule;

  private final ApiModule apiModule;

  /**
   * Holds either the caller's module or a default one created in build, so it is non-null once the
   * component exists.
   */
  private final AlbumModule albumModule;

  private final DaggerAlbumComponent albumComponent = this;

  /**
   * Only reachable from Builder.build, which has already checked each required argument for null.
   */
  private DaggerAlbumComponent(AlbumModule albumModuleParam, BaseUiModule baseUiModuleParam,
      ApiModule apiModuleParam, AppComponent appComponentParam) {

    this.apiModule = apiModuleParam;
    this.baseUiModule = baseUiModuleParam;
    this.albumModule = albumModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Obtains the album model from ApiModule first and passes it into ApiModule's presenter
   * provider; both calls repeat on every invocation.
   */
  private AlbumContract.Presenter presenter() {
    return ApiModule_ProviderAlbumPresenterFactory.providerAlbumPresenter(
        this.apiModule, ApiModule_ProviderAlbumModelFactory.providerAlbumModel(this.apiModule));
  }

  @Override
  public void inject(LocalAlbumFm albumFragment) {
    injectLocalAlbumFm(albumFragment);
  }

  /**
   * Every provider is called again here, so a second inject on the same fragment reassigns all
   * seven members with whatever the modules return at that time, then hands back the same
   * instance.
   */
  private LocalAlbumFm injectLocalAlbumFm(LocalAlbumFm instance) {
    LocalAlbumFm_MembersInjector.injectAlbumPresenter(instance, presenter());
    LocalAlbumFm_MembersInjector.injectActivity(
        instance, BaseUiModule_ProviderActivityFactory.providerActivity(this.baseUiModule));
    LocalAlbumFm_MembersInjector.injectIntentManager(
        instance,
        BaseUiModule_ProviderAcitivityIntentManagerFactory.providerAcitivityIntentManager(
            this.baseUiModule));
    LocalAlbumFm_MembersInjector.injectMediaTypeList(
        instance, AlbumModule_ProviderMediaTypeListFactory.providerMediaTypeList(this.albumModule));
    LocalAlbumFm_MembersInjector.injectMediaList(
        instance, AlbumModule_ProviderMediaListFactory.providerMediaList(this.albumModule));
    LocalAlbumFm_MembersInjector.injectMediaMap(
        instance, AlbumModule_ProviderMediaMapFactory.providerMediaMap(this.albumModule));
    LocalAlbumFm_MembersInjector.injectSelectedMediaList(
        instance, AlbumModule_ProviderSelectedMediaListFactory.providerSelectedMediaList(this.albumModule));
    return instance;
  }

  public static final class Builder {
    private AlbumModule albumModule;

    private BaseUiModule baseUiModule;

    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Setters reject null at once with a NullPointerException rather than leaving it for build to
     * find, and return the builder for chaining.
     */
    public Builder albumModule(AlbumModule albumModule) {
      this.albumModule = Preconditions.checkNotNull(albumModule);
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

    public AlbumComponent build() {
      // AlbumModule is the only input with a fallback; leaving it unset gives a
      // default-constructed instance.
      if (albumModule == null) {
        this.albumModule = new AlbumModule();
      }
      // Each missing required dependency makes build throw IllegalStateException naming that
      // class; for example, forgetting apiModule(...) fails here even when the other two are set.
      Preconditions.checkBuilderRequirement(baseUiModule, BaseUiModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAlbumComponent(albumModule, baseUiModule, apiModule, appComponent);
    }
  }
}

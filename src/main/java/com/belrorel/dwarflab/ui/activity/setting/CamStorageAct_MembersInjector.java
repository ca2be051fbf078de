/*
 * Dagger members injector for CamStorageAct. create wraps a presenter provider. Each injectMembers
 * call takes one presenter from that provider and assigns it through injectPresenter to the
 * activity's package-visible presenter field.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CamStorageAct_MembersInjector implements MembersInjector<CamStorageAct> {
  private final Provider<CamStorageContract.Presenter> presenterProvider;

  public CamStorageAct_MembersInjector(Provider<CamStorageContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CamStorageAct> create(
      Provider<CamStorageContract.Presenter> presenterProvider) {
    return new CamStorageAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CamStorageAct instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CamStorageAct instance,
      CamStorageContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}

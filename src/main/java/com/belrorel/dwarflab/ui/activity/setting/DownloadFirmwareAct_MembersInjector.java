/*
 * Fills the two @Inject fields of DownloadFirmwareAct. injectMembers takes one instance from each
 * provider and assigns it, the presenter first and then the update manager. The static inject
 * methods each set a single field and need no injector instance. create is a factory that does the
 * same as the constructor.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadFirmwareAct_MembersInjector implements MembersInjector<DownloadFirmwareAct> {
  private final Provider<OtaContract.Presenter> actPresenterProvider;

  private final Provider<CheckUpdateManager> checkUpdateManagerProvider;

  public DownloadFirmwareAct_MembersInjector(
      Provider<OtaContract.Presenter> actPresenterProvider,
      Provider<CheckUpdateManager> checkUpdateManagerProvider) {
    this.actPresenterProvider = actPresenterProvider;
    this.checkUpdateManagerProvider = checkUpdateManagerProvider;
  }

  public static MembersInjector<DownloadFirmwareAct> create(
      Provider<OtaContract.Presenter> actPresenterProvider,
      Provider<CheckUpdateManager> checkUpdateManagerProvider) {
    return new DownloadFirmwareAct_MembersInjector(actPresenterProvider, checkUpdateManagerProvider);
  }

  @Override
  public void injectMembers(DownloadFirmwareAct instance) {
    // Each get call returns whatever the provider yields, new or shared depending on its scope,
    // and the activity receives it directly.
    injectActPresenter(instance, actPresenterProvider.get());
    injectCheckUpdateManager(instance, checkUpdateManagerProvider.get());
  }

  public static void injectActPresenter(DownloadFirmwareAct instance,
      OtaContract.Presenter actPresenter) {
    instance.actPresenter = actPresenter;
  }

  public static void injectCheckUpdateManager(DownloadFirmwareAct instance,
      CheckUpdateManager checkUpdateManager) {
    instance.checkUpdateManager = checkUpdateManager;
  }
}

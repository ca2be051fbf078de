/*
 * Dagger members injector for DwarfCamAct that assigns the presenter and then the intent manager
 * from their Providers. Each call of injectMembers asks each Provider again, so the objects
 * received depend on the Provider's scope. The static setters let a component inject one field
 * alone.
 */
package com.belrorel.dwarflab.ui.activity.excam;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DwarfCamAct_MembersInjector implements MembersInjector<DwarfCamAct> {
  private final Provider<DwarfCameraContract.Presenter> dwarfCameraPresenterProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  public DwarfCamAct_MembersInjector(
      Provider<DwarfCameraContract.Presenter> dwarfCameraPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider) {
    this.dwarfCameraPresenterProvider = dwarfCameraPresenterProvider;
    this.intentManagerProvider = intentManagerProvider;
  }

  public static MembersInjector<DwarfCamAct> create(
      Provider<DwarfCameraContract.Presenter> dwarfCameraPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider) {
    return new DwarfCamAct_MembersInjector(dwarfCameraPresenterProvider, intentManagerProvider);
  }

  /**
   * Writes straight to the package-visible fields of the activity; the presenter is set first.
   */
  @Override
  public void injectMembers(DwarfCamAct instance) {
    injectDwarfCameraPresenter(instance, dwarfCameraPresenterProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
  }

  /**
   * Replaces whatever presenter the activity held before, with no null check.
   */
  public static void injectDwarfCameraPresenter(DwarfCamAct instance,
      DwarfCameraContract.Presenter dwarfCameraPresenter) {
    instance.dwarfCameraPresenter = dwarfCameraPresenter;
  }

  public static void injectIntentManager(DwarfCamAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }
}

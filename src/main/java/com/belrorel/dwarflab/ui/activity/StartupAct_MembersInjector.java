/*
 * Dagger members injector that fills the four @Inject fields of StartupAct from providers given at
 * construction. injectMembers asks each provider once per call and hands the value to a static
 * setter that writes the field directly, which is why those fields cannot be private. Calling it
 * again on the same activity overwrites every field with whatever the providers return at that
 * moment.
 */
package com.belrorel.dwarflab.ui.activity;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.SharePreferenceManager;
import com.belrorel.dwarflab.mvp.com.ComContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupAct_MembersInjector implements MembersInjector<StartupAct> {
  private final Provider<ComContract.Presenter> comPresenterProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<SharePreferenceManager> spProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  public StartupAct_MembersInjector(Provider<ComContract.Presenter> comPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<SharePreferenceManager> spProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.comPresenterProvider = comPresenterProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.spProvider = spProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  /**
   * Static factory for the component code; it only forwards the four providers to the constructor.
   */
  public static MembersInjector<StartupAct> create(
      Provider<ComContract.Presenter> comPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<SharePreferenceManager> spProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new StartupAct_MembersInjector(comPresenterProvider, intentManagerProvider, spProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(StartupAct instance) {
    // Fields are set in declaration order; whether each get() builds a new object or returns a
    // shared one depends on the provider's scope.
    injectComPresenter(instance, comPresenterProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectSp(instance, spProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  public static void injectComPresenter(StartupAct instance, ComContract.Presenter comPresenter) {
    instance.comPresenter = comPresenter;
  }

  public static void injectIntentManager(StartupAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectSp(StartupAct instance, SharePreferenceManager sp) {
    instance.sp = sp;
  }

  public static void injectDialogManager(StartupAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}

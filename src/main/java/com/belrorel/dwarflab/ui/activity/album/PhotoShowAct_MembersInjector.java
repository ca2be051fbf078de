/*
 * Dagger members injector for PhotoShowAct. It holds one provider per injected field, and on each
 * injection it takes a value from every provider and writes it into the activity's package-private
 * fields. The static inject methods set a single field without needing an injector instance.
 */
package com.belrorel.dwarflab.ui.activity.album;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.UcropManager;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The {@link MembersInjector} implementation for {@link PhotoShowAct}.
 */
public final class PhotoShowAct_MembersInjector implements MembersInjector<PhotoShowAct> {
  private final Provider<PreviewContract.Presenter> previewPresenterProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<UcropManager> ucropManagerProvider;

  public PhotoShowAct_MembersInjector(Provider<PreviewContract.Presenter> previewPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<UcropManager> ucropManagerProvider) {
    this.previewPresenterProvider = previewPresenterProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.ucropManagerProvider = ucropManagerProvider;
  }

  /**
   * Works the same as the constructor. The providers are stored and not called until injectMembers
   * runs.
   */
  public static MembersInjector<PhotoShowAct> create(
      Provider<PreviewContract.Presenter> previewPresenterProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<UcropManager> ucropManagerProvider) {
    return new PhotoShowAct_MembersInjector(
        previewPresenterProvider,
        intentManagerProvider,
        dialogManagerProvider,
        ucropManagerProvider);
  }

  @Override
  public void injectMembers(PhotoShowAct instance) {
    // get() is called on every injection, so a provider that is not scoped supplies a new object
    // each time. The fields are filled in the order presenter, intent manager, dialog manager,
    // crop manager.
    injectPreviewPresenter(instance, previewPresenterProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectUcropManager(instance, ucropManagerProvider.get());
  }

  public static void injectPreviewPresenter(
      PhotoShowAct instance, PreviewContract.Presenter previewPresenter) {
    // A plain field write with no null check; the value is stored exactly as given.
    instance.previewPresenter = previewPresenter;
  }

  public static void injectIntentManager(
      PhotoShowAct instance, ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(PhotoShowAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectUcropManager(PhotoShowAct instance, UcropManager ucropManager) {
    instance.ucropManager = ucropManager;
  }
}

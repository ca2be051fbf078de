/*
 * Supplies an OTAUpgradeAct with its presenter, ExCamSP editor, activity intent manager and dialog
 * manager through Dagger members injection. It keeps one Provider per dependency. injectMembers
 * asks each provider for a value and assigns it straight to the activity's field, so those fields
 * cannot be private. The static inject methods each set one field and need no provider.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTAUpgradeAct_MembersInjector implements MembersInjector<OTAUpgradeAct> {
  private final Provider<OtaContract.Presenter> presenterProvider;

  private final Provider<ExCamSP.Editor> exCamSPEditorProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  public OTAUpgradeAct_MembersInjector(Provider<OtaContract.Presenter> presenterProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.exCamSPEditorProvider = exCamSPEditorProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  /**
   * Does the same as the constructor, but is typed as MembersInjector so callers depend only on
   * that interface.
   */
  public static MembersInjector<OTAUpgradeAct> create(
      Provider<OtaContract.Presenter> presenterProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new OTAUpgradeAct_MembersInjector(presenterProvider, exCamSPEditorProvider, intentManagerProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(OTAUpgradeAct instance) {
    // Every call asks each provider again, so whether the activity gets a shared or a fresh object
    // depends on that provider. Fields are set in this order: presenter, editor, intent manager,
    // dialog manager.
    injectPresenter(instance, presenterProvider.get());
    injectExCamSPEditor(instance, exCamSPEditorProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  public static void injectPresenter(OTAUpgradeAct instance, OtaContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExCamSPEditor(OTAUpgradeAct instance, ExCamSP.Editor exCamSPEditor) {
    instance.exCamSPEditor = exCamSPEditor;
  }

  public static void injectIntentManager(OTAUpgradeAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(OTAUpgradeAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}

/*
 * Fills four fields of StaOtaUpgradeAct from providers: the OTA presenter, the ExCamSP editor, the
 * intent manager and the dialog manager. injectMembers calls each provider's get in a fixed order
 * and hands the result to a static setter that assigns the package-visible field. Each get returns
 * a new or shared instance depending on how the component scopes that binding. The static setters
 * can also set one field on its own, with an instance the caller already holds.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaOtaUpgradeAct_MembersInjector implements MembersInjector<StaOtaUpgradeAct> {
  private final Provider<StaOtaContract.Presenter> presenterProvider;

  private final Provider<ExCamSP.Editor> exCamSPEditorProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  public StaOtaUpgradeAct_MembersInjector(
      Provider<StaOtaContract.Presenter> presenterProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.exCamSPEditorProvider = exCamSPEditorProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<StaOtaUpgradeAct> create(
      Provider<StaOtaContract.Presenter> presenterProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new StaOtaUpgradeAct_MembersInjector(presenterProvider, exCamSPEditorProvider, intentManagerProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(StaOtaUpgradeAct instance) {
    // The presenter is assigned first and the dialog manager last; each provider is asked exactly
    // once per injectMembers call.
    injectPresenter(instance, presenterProvider.get());
    injectExCamSPEditor(instance, exCamSPEditorProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  /**
   * Each setter assigns the field directly, so the target fields must stay non-private and in this
   * package.
   */
  public static void injectPresenter(StaOtaUpgradeAct instance,
      StaOtaContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExCamSPEditor(StaOtaUpgradeAct instance, ExCamSP.Editor exCamSPEditor) {
    instance.exCamSPEditor = exCamSPEditor;
  }

  public static void injectIntentManager(StaOtaUpgradeAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(StaOtaUpgradeAct instance,
      DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}

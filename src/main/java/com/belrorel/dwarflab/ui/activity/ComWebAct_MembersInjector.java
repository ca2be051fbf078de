/*
 * Fills the dialogManager field of a ComWebAct from a DialogManager provider; the field is
 * assigned directly, so it must stay visible to this package.
 */
package com.belrorel.dwarflab.ui.activity;

import com.belrorel.dwarflab.manager.DialogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComWebAct_MembersInjector implements MembersInjector<ComWebAct> {
  private final Provider<DialogManager> dialogManagerProvider;

  public ComWebAct_MembersInjector(Provider<DialogManager> dialogManagerProvider) {
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<ComWebAct> create(Provider<DialogManager> dialogManagerProvider) {
    return new ComWebAct_MembersInjector(dialogManagerProvider);
  }

  @Override
  public void injectMembers(ComWebAct instance) {
    // The provider is called on every injection, so whether instances are shared depends on how
    // that provider is scoped.
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  public static void injectDialogManager(ComWebAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}

/*
 * Fills MultiPhotoShowAct's two injected manager fields from providers. injectMembers takes one
 * value from each provider and hands it to the matching static setter, which writes the activity's
 * package-visible field directly. The static setters can also be called on their own to set a
 * single field.
 */
package com.belrorel.dwarflab.ui.activity.album;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiPhotoShowAct_MembersInjector implements MembersInjector<MultiPhotoShowAct> {
  /**
   * Supplies the ActivityIntentManager assigned on each injectMembers call.
   */
  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  public MultiPhotoShowAct_MembersInjector(Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.intentManagerProvider = intentManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<MultiPhotoShowAct> create(
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new MultiPhotoShowAct_MembersInjector(intentManagerProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(MultiPhotoShowAct instance) {
    // Each call asks both providers again, so whether the activity gets a shared instance depends
    // on how each provider is scoped.
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  public static void injectIntentManager(MultiPhotoShowAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(MultiPhotoShowAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}

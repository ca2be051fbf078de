/*
 * Supplies DialogManager by delegating each get() to the module, which creates a new manager
 * around its stored activity.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.manager.DialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUiModule_ProviderDialogManagerFactory implements Factory<DialogManager> {
  private final BaseUiModule module;

  public BaseUiModule_ProviderDialogManagerFactory(BaseUiModule module) {
    this.module = module;
  }

  @Override
  public DialogManager get() {
    return providerDialogManager(module);
  }

  public static BaseUiModule_ProviderDialogManagerFactory create(BaseUiModule module) {
    return new BaseUiModule_ProviderDialogManagerFactory(module);
  }

  public static DialogManager providerDialogManager(BaseUiModule instance) {
    // A null return from the module is turned into NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providerDialogManager());
  }
}

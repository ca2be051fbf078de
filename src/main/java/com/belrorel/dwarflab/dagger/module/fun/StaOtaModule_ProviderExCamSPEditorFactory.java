/*
 * Supplies ExCamSP.Editor values from a given StaOtaModule. get() forwards to the static
 * providerExCamSPEditor, which calls the module method again on every request and rejects a null
 * result.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.camera.excam.ExCamSP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StaOtaModule_ProviderExCamSPEditorFactory implements Factory<ExCamSP.Editor> {
  private final StaOtaModule module;

  public StaOtaModule_ProviderExCamSPEditorFactory(StaOtaModule module) {
    this.module = module;
  }

  @Override
  public ExCamSP.Editor get() {
    return providerExCamSPEditor(module);
  }

  public static StaOtaModule_ProviderExCamSPEditorFactory create(StaOtaModule module) {
    return new StaOtaModule_ProviderExCamSPEditorFactory(module);
  }

  /**
   * Static so callers can obtain an editor without a factory instance; a null editor from the
   * module raises a NullPointerException.
   */
  public static ExCamSP.Editor providerExCamSPEditor(StaOtaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerExCamSPEditor());
  }
}

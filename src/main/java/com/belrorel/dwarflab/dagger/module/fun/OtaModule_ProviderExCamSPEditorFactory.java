/*
 * Supplies ExCamSP.Editor values from a given OtaModule. get() forwards to the static
 * providerExCamSPEditor, which calls the module method again on every request and rejects a null
 * result.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.camera.excam.ExCamSP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaModule_ProviderExCamSPEditorFactory implements Factory<ExCamSP.Editor> {
  private final OtaModule module;

  public OtaModule_ProviderExCamSPEditorFactory(OtaModule module) {
    this.module = module;
  }

  @Override
  public ExCamSP.Editor get() {
    return providerExCamSPEditor(module);
  }

  public static OtaModule_ProviderExCamSPEditorFactory create(OtaModule module) {
    return new OtaModule_ProviderExCamSPEditorFactory(module);
  }

  /**
   * Static so callers can obtain an editor without a factory instance; a null editor raises a
   * NullPointerException.
   */
  public static ExCamSP.Editor providerExCamSPEditor(OtaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerExCamSPEditor());
  }
}

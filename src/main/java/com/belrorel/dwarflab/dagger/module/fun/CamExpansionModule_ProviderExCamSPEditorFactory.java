/*
 * Supplies ExCamSP.Editor values from a given CamExpansionModule. get() forwards to the static
 * providerExCamSPEditor, which calls the module's provider method and checks its result. Each
 * get() repeats that call, because no result is cached here.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.camera.excam.ExCamSP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CamExpansionModule_ProviderExCamSPEditorFactory implements Factory<ExCamSP.Editor> {
  private final CamExpansionModule module;

  public CamExpansionModule_ProviderExCamSPEditorFactory(CamExpansionModule module) {
    this.module = module;
  }

  @Override
  public ExCamSP.Editor get() {
    return providerExCamSPEditor(module);
  }

  public static CamExpansionModule_ProviderExCamSPEditorFactory create(CamExpansionModule module) {
    return new CamExpansionModule_ProviderExCamSPEditorFactory(module);
  }

  /**
   * Static so callers can obtain an editor without a factory instance; a null editor from the
   * module ends in a NullPointerException rather than being returned.
   */
  public static ExCamSP.Editor providerExCamSPEditor(CamExpansionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerExCamSPEditor());
  }
}

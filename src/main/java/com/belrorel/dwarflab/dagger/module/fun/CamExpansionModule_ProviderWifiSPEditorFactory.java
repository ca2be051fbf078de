/*
 * Supplies WifiCameraSP.Editor values from a given CamExpansionModule. get() forwards to the
 * static providerWifiSPEditor, which invokes the module's provider method and checks its result.
 * Each get() repeats that call, because nothing is cached.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CamExpansionModule_ProviderWifiSPEditorFactory implements Factory<WifiCameraSP.Editor> {
  private final CamExpansionModule module;

  public CamExpansionModule_ProviderWifiSPEditorFactory(CamExpansionModule module) {
    this.module = module;
  }

  @Override
  public WifiCameraSP.Editor get() {
    return providerWifiSPEditor(module);
  }

  public static CamExpansionModule_ProviderWifiSPEditorFactory create(CamExpansionModule module) {
    return new CamExpansionModule_ProviderWifiSPEditorFactory(module);
  }

  /**
   * Static so callers can obtain an editor without a factory instance; a null editor from the
   * module ends in a NullPointerException rather than being returned.
   */
  public static WifiCameraSP.Editor providerWifiSPEditor(CamExpansionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerWifiSPEditor());
  }
}

/*
 * Supplies WifiCameraSP.Editor values from a given OtaModule. get() forwards to the static
 * providerWifiSPEditor, which calls the module method again on every request and rejects a null
 * result.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaModule_ProviderWifiSPEditorFactory implements Factory<WifiCameraSP.Editor> {
  private final OtaModule module;

  public OtaModule_ProviderWifiSPEditorFactory(OtaModule module) {
    this.module = module;
  }

  @Override
  public WifiCameraSP.Editor get() {
    return providerWifiSPEditor(module);
  }

  public static OtaModule_ProviderWifiSPEditorFactory create(OtaModule module) {
    return new OtaModule_ProviderWifiSPEditorFactory(module);
  }

  /**
   * Static so callers can obtain an editor without a factory instance; a null editor raises a
   * NullPointerException.
   */
  public static WifiCameraSP.Editor providerWifiSPEditor(OtaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerWifiSPEditor());
  }
}

/*
 * Adapts a SettingsStore to the SessionProviderStub overrides. zzd reports isEnabled, zzb looks up
 * a key, and zzc returns the store's name.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class SettingsBridge extends SessionProviderStub {
    public final SettingsStore store;

    public SettingsBridge(SettingsStore store, ProxyOwner owner) {
        super();
        this.store = store;
    }

    @Override
    public final boolean zzd() {
        return this.store.isEnabled();
    }

    @Override
    public final IObjectWrapper zzb(String key) {
        MeasurementSink measurementSink = this.store.get(key);
        // A key with no entry in the store yields null and not a wrapper.
        if (measurementSink == null) {
            return null;
        }
        return measurementSink.toWrapper();
    }

    @Override
    public final String zzc() {
        return this.store.getName();
    }
}

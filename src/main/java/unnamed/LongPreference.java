/*
 * Caches one long value stored under a fixed key in the host's SharedPreferences. The value is
 * loaded on first read and written through on each set.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPreference {
    public long cachedValue;
    public final long defaultValue;
    public boolean loaded;
    public final String key;
    public final PrefsHost prefs;

    public LongPreference(PrefsHost prefsHost, String key, long defaultValue) {
        this.prefs = prefsHost;
        // Rejects an empty key before storing it.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // The load happens at most once; after that, reads return cachedValue without touching the
        // preferences.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.prefs.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor sharedPreferencesEditorEdit = this.prefs.getPreferences().edit();
        sharedPreferencesEditorEdit.putLong(this.key, value);
        sharedPreferencesEditorEdit.apply();
        // loaded is not set here, so if no read has happened yet, the next getValue still loads
        // the key from the preferences.
        this.cachedValue = value;
    }
}

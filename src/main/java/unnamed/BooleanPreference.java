/*
 * Wraps one boolean entry in the SharedPreferences supplied by a PrefsHost and caches it. getValue
 * reads the stored value, or defaultValue, only on its first call. setValue writes through apply
 * and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PrefsHost prefsSource;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean cachedValue;

    public BooleanPreference(PrefsHost prefsSource, String key, boolean defaultValue) {
        this.prefsSource = prefsSource;
        // Rejects a null or empty key before it is stored.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean value) {
        SharedPreferences prefs = this.prefsSource.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        // loaded is not set here, so a first getValue after this still reads the preferences,
        // which apply has already updated in memory.
        this.cachedValue = value;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.prefsSource.getPreferences().getBoolean(this.key, this.defaultValue);
        }

        return this.cachedValue;
    }
}

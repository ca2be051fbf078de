/*
 * Wraps one boolean SharedPreferences read in a Callable so it can run later or elsewhere,
 * returning the stored value for key or the given default.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class BooleanPreferenceCallable implements Callable {

    public final SharedPreferences preferences;

    public final String key;

    public final Boolean defaultValue;

    public BooleanPreferenceCallable(SharedPreferences preferences, String key, Boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // The Boolean default is unboxed here, so a null defaultValue throws NullPointerException.
        return this.preferences.getBoolean(this.key, this.defaultValue);
    }
}

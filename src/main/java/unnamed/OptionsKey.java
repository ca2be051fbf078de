/*
 * Holds option values keyed by Option as a Glide cache key. Equality and hash come from the map,
 * and b feeds every entry into a message digest. getOption falls back to the option's c() when no
 * value is stored.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class OptionsKey implements Key {

    /**
     * CachedHashCodeArrayMap keeps its hash code between changes, so repeated lookups that use
     * this key do not rehash every entry.
     */
    public final ArrayMap values = new CachedHashCodeArrayMap<>();

    public static void updateDigest(Option option, Object obj, MessageDigest messageDigest) {
        option.g(obj, messageDigest);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // Walks the entries by index and hands each key, its value and the digest to that option's
        // g.
        for (int i = 0; i < this.values.size(); i++) {
            updateDigest((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public Object getOption(Option option) {
        // containsKey is checked first so that a stored null is returned as null instead of the
        // option's default.
        return this.values.containsKey(option) ? this.values.get(option) : option.c();
    }

    public void putAll(OptionsKey options) {
        this.values.putAll((SimpleArrayMap) options.values);
    }

    /**
     * Returns this so calls can be chained. A second put for the same option replaces the earlier
     * value.
     */
    public OptionsKey put(Option option, Object value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OptionsKey) {
            return this.values.equals(((OptionsKey) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + "}";
    }
}

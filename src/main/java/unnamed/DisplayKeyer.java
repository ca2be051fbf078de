/*
 * Coil Keyer whose key for a DisplayKey is its toString, so the request options never affect the
 * key.
 */
package unnamed;

import coil3.key.Keyer;

public final class DisplayKeyer implements Keyer {
    public String keyOf(DisplayKey displayKey, RequestOptions options) {
        return displayKey.toString();
    }

    @Override
    public String a(Object obj, RequestOptions options) {
        return keyOf((DisplayKey) obj, options);
    }
}

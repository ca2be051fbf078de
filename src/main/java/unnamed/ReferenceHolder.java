/*
 * Holds one CacheStore reference that is fixed at construction.
 */
package unnamed;

public class ReferenceHolder {
    public final CacheStore reference;

    public ReferenceHolder(CacheStore cacheStore) {
        this.reference = cacheStore;
    }
}

/*
 * Caches one ModuleData per class loader and holds it through a WeakReference, so an unused entry
 * can be reclaimed. forClass looks it up by a key that wraps the class's loader and discards
 * entries whose referent is gone. Otherwise it creates a ModuleData and races to publish it with
 * putIfAbsent, returning whichever live value wins.
 */
package unnamed;



import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentMap;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ReflectionScopeCache {
    public static final ConcurrentMap<ClassLoaderKey, WeakReference<ModuleData>> loaderCache = new ConcurrentHashMap();

    public static final ModuleData forClass(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "<this>");
        ClassLoader loader = ClassLoaderUtils.getClassLoader(cls);
        ClassLoaderKey key = new ClassLoaderKey(loader);
        ConcurrentMap concurrentMap = loaderCache;
        WeakReference weakReference = (WeakReference) concurrentMap.get(key);
        ModuleData cached = weakReference != null ? (ModuleData) weakReference.get() : null;
        if (cached != null) return cached;
        // Removes the entry only if it still maps to this dead reference, so a fresh entry that
        // another thread just stored is kept.
        if (weakReference != null) concurrentMap.remove(key, weakReference);
        ModuleData created = ModuleData.Companion.create(loader);
        try {
            // Loops until our value is inserted or a live value is found. A cleared competing
            // entry is removed and the insert is tried again.
            while (true) {
                ConcurrentMap concurrentMap2 = loaderCache;
                WeakReference weakReference2 = (WeakReference) concurrentMap2.putIfAbsent(key, new WeakReference(created));
                if (weakReference2 != null) {
                    ModuleData existing = (ModuleData) weakReference2.get();
                    if (existing != null) return existing;
                    concurrentMap2.remove(key, weakReference2);
                } else {
                    return created;
                }
            }
        } finally {
            // Runs on every exit path, including the early returns inside the loop.
            key.setStrongRef(null);
        }
    }
}

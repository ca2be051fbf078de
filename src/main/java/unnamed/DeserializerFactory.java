/*
 * Null-checks all five arguments before anything is built, then constructs the library's e object
 * from module, notFoundClasses, storageManager and kotlinClassFinder. It passes the metadata
 * version to that object's V method and returns the same object. A null argument therefore fails
 * before any construction happens.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class DeserializerFactory {
    public static final kotlin.reflect.jvm.internal.impl.load.kotlin.e createDeserializer(ModuleDescriptor module, NotFoundClassRegistry notFoundClasses, StorageManager storageManager, KotlinClassFinder kotlinClassFinder, BinaryMetadataVersion metadataVersion) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(notFoundClasses, "notFoundClasses");
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(kotlinClassFinder, "kotlinClassFinder");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        kotlin.reflect.jvm.internal.impl.load.kotlin.e deserializer = new kotlin.reflect.jvm.internal.impl.load.kotlin.e(module, notFoundClasses, storageManager, kotlinClassFinder);
        // The version is handed over after construction and before the return, so callers only
        // ever get the object after V has been called.
        deserializer.V(metadataVersion);
        return deserializer;
    }
}

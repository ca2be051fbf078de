/*
 * Wraps suppliers in caching wrappers, choosing the serializable wrapper for serializable
 * suppliers. Suppliers that are already wrapped come back unchanged, so they are never wrapped
 * twice. wrapObject returns a supplier for a fixed value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;

import java.io.Serializable;

public abstract class MeasurementWrappers {

    public static zzim wrapSerializable(zzim supplier) {
        if (supplier instanceof CachingSupplier) {
            return supplier;
        }
        if (supplier instanceof SerializableCachingSupplier) {
            return supplier;
        }
        if (supplier instanceof Serializable) {
            return new SerializableCachingSupplier(supplier);
        }
        return new CachingSupplier(supplier);
    }

    public static zzim wrapObject(Object object) {
        return new ConstantSupplier(object);
    }
}

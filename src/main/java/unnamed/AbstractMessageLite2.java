/*
 * Parses message bytes: M and V take a whole array and pass it on as offset 0 and full length to
 * the abstract range parsers, with or without an extension registry, which subclasses supply.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.internal.measurement.zzmh;

public abstract class AbstractMessageLite2 implements zzmh {

    @Override
    public final zzmh M(byte[] bytes, ExtensionRegistryLite registry) throws zzll {
        return parseFromWithRegistry(bytes, 0, bytes.length, registry);
    }

    @Override
    public final zzmh V(byte[] bytes) throws zzll {
        return parseFrom(bytes, 0, bytes.length);
    }

    public abstract AbstractMessageLite2 parseFrom(byte[] bytes, int offset, int length) throws zzll;

    public abstract AbstractMessageLite2 parseFromWithRegistry(byte[] bytes, int offset, int length, ExtensionRegistryLite registry) throws zzll;
}

/*
 * Reads a BuiltInsBinaryVersion from the head of the stream. Only when that version is compatible
 * does it parse a PackageFragmentProto from the rest, using an extension registry with the
 * built-ins extensions registered. The result pairs the fragment (null for an incompatible
 * version) with the version. The stream is handed to closeFinally on both the success and the
 * failure path.
 */
package unnamed;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class ProtoStreams {
    public static final Pair parseStream(InputStream $this$parseStream) {
        Intrinsics.checkNotNullParameter($this$parseStream, "<this>");
        Pair result;
        try {
            BuiltInsBinaryVersion stringTable = BuiltInsBinaryVersion.Companion.readFrom($this$parseStream);
            PackageFragmentProto fragment;
            if (stringTable.isCompatible()) {
                kotlin.reflect.jvm.internal.impl.protobuf.d registry = kotlin.reflect.jvm.internal.impl.protobuf.d.d();
                BuiltInsExtensions.registerAllExtensions(registry);
                fragment = PackageFragmentProto.parseFrom($this$parseStream, registry);
            } else {
                fragment = null;
            }
            result = TuplesKt.to(fragment, stringTable);
        } catch (Throwable th) {
            // On failure the throwable is passed to closeFinally along with the stream before it
            // propagates unchanged.
            try {
                throw th;
            } finally {
                CloseableUtils.closeFinally($this$parseStream, th);
            }
        }
        CloseableUtils.closeFinally($this$parseStream, null);
        return result;
    }
}

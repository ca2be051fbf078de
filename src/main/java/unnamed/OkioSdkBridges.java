/*
 * Converts between Okio Sink/Source and SdkSink/SdkSource, and between SdkBuffer and
 * QueryStringBuilder. Before wrapping, each stream conversion checks whether its argument is
 * already the wrapper that the opposite conversion makes. If it is, that wrapper's delegate is
 * returned, so converting back and forth does not stack layers. Each method rejects a null
 * argument through Intrinsics under the name "<this>".
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.SdkSink;
import aws.smithy.kotlin.runtime.io.SdkSource;

import okio.Sink;
import okio.Source;
import kotlin.jvm.internal.Intrinsics;

public abstract class OkioSdkBridges {

    /**
     * Reverse of wrapSdkBuffer: returns the SdkBuffer held by the QueryStringBuilder.
     */
    public static final SdkBuffer unwrapSdkBuffer(QueryStringBuilder queryStringBuilder) {
        Intrinsics.checkNotNullParameter(queryStringBuilder, "<this>");
        return queryStringBuilder.getBuffer();
    }

    public static final Sink toOkioSink(SdkSink sdkSink) {
        Intrinsics.checkNotNullParameter(sdkSink, "<this>");
        // An SdkSinkAdapter comes from toSdkSink and holds an Okio Sink, so that sink is returned
        // as is. Any other SdkSink gets a fresh OkioSinkWrapper.
        if (sdkSink instanceof SdkSinkAdapter) {
            return ((SdkSinkAdapter) sdkSink).getDelegate();
        }
        return new OkioSinkWrapper(sdkSink);
    }

    public static final Source toOkioSource(SdkSource sdkSource) {
        Intrinsics.checkNotNullParameter(sdkSource, "<this>");
        // Same unwrapping rule as for sinks: an SdkSourceAdapter gives back its Okio Source, and
        // anything else is wrapped in a new OkioSourceWrapper.
        if (sdkSource instanceof SdkSourceAdapter) {
            return ((SdkSourceAdapter) sdkSource).getDelegate();
        }
        return new OkioSourceWrapper(sdkSource);
    }

    public static final QueryStringBuilder wrapSdkBuffer(SdkBuffer sdkBuffer) {
        Intrinsics.checkNotNullParameter(sdkBuffer, "<this>");
        // Each call makes a new QueryStringBuilder around the given buffer.
        return new QueryStringBuilder(sdkBuffer);
    }

    public static final SdkSink toSdkSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "<this>");
        // An OkioSinkWrapper comes from toOkioSink, so its SdkSink delegate is returned instead of
        // adding an SdkSinkAdapter on top.
        if (sink instanceof OkioSinkWrapper) {
            return ((OkioSinkWrapper) sink).getDelegate();
        }
        return new SdkSinkAdapter(sink);
    }

    public static final SdkSource toSdkSource(Source source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        // An OkioSourceWrapper is unwrapped to its SdkSource delegate. Any other Okio Source gets
        // a new SdkSourceAdapter.
        if (source instanceof OkioSourceWrapper) {
            return ((OkioSourceWrapper) source).getDelegate();
        }
        return new SdkSourceAdapter(source);
    }
}

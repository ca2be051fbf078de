/*
 * One access point for Okio factories. Each method passes its arguments unchanged to
 * TransformFactories, BufferFactories or StreamFactories and returns their result. Sources, sinks,
 * buffered wrappers and socket adapters can therefore all be obtained from this one class.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Socket;
import okio.Source;

public abstract class OkioKt {
    public static final okio.a transform(okio.a transform, okio.e options) {
        return TransformFactories.transform(transform, options);
    }

    public static final Sink blackholeSink() {
        return BufferFactories.blackhole();
    }

    public static final Source socketSource(java.net.Socket socket) {
        return StreamFactories.socketSource(socket);
    }

    public static final Source inputStreamSource(InputStream inputStream) {
        return StreamFactories.inputStreamSource(inputStream);
    }

    public static final Source fileSource(File file) {
        return StreamFactories.fileSource(file);
    }


    /**
     * Returns an okio.Socket built by StreamFactories.asSocket, not a Sink. Any IOException from
     * that call propagates to the caller.
     */
    public static final Socket socketSink(java.net.Socket socket) throws IOException {
        return StreamFactories.asSocket(socket);
    }

    public static final BufferedSink bufferSink(Sink sink) {
        return BufferFactories.bufferSink(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return BufferFactories.bufferSource(source);
    }

    public static final Sink outputStreamSink(OutputStream outputStream) {
        return StreamFactories.outputStreamSink(outputStream);
    }

    public static final Sink fileSink(File file, boolean z) {
        return StreamFactories.fileSink(file, z);
    }

    /**
     * Default-argument variant. The int mask and the extra Object go unchanged to
     * fileSinkWithDefaults, which decides the defaulted values.
     */
    public static Sink fileSink$default(File file, boolean z, int i, Object obj) {
        return StreamFactories.fileSinkWithDefaults(file, z, i, obj);
    }
}

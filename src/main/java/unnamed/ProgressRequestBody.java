/*
 * Wraps an OkHttp RequestBody so that, while the body is written, onProgress receives the running
 * byte total and the delegate's content length after each write. writeTo wraps the destination in
 * a counting ProgressSink, buffers it, lets the delegate write through it and flushes it. Content
 * type and length come straight from the delegate; OkHttp uses -1 for a length that is not known.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Sink;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public final Function2 onProgress;

    /**
     * A count is kept for each sink instance, so every writeTo call, such as a retried request,
     * starts again from zero.
     */
    public final class ProgressSink extends okio.ForwardingSink {
        public long bytesWritten;

        public ProgressSink(Sink sink) {
            super(sink);
            Intrinsics.checkNotNullParameter(sink, "delegate");
        }

        @Override
        public void write(okio.Buffer source, long byteCount) {
            try {
                Intrinsics.checkNotNullParameter(source, "source");
                super.write(source, byteCount);
                // The count grows only after the underlying write succeeds, so a failed write is
                // never reported as progress.
                this.bytesWritten += byteCount;
                // The total is read again on each write, and any exception from contentLength or
                // from the callback leaves this write call.
                ProgressRequestBody.getOnProgress(ProgressRequestBody.this).invoke(this.bytesWritten, ProgressRequestBody.this.contentLength());
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions such as IOException without declaring them
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public ProgressRequestBody(RequestBody delegate, Function2 onProgress) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(onProgress, "onProgress");
        this.delegate = delegate;
        this.onProgress = onProgress;
    }

    @Override
    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    /**
     * Static access to the callback, used by ProgressSink.
     */
    public static final Function2 getOnProgress(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.onProgress;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // The counting sink sits under the buffer, so it sees bytes as the buffer passes them
        // down, not as the delegate produces them.
        BufferedSink bufferedSink = okio.Okio.buffer(new ProgressSink(sink));
        this.delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would not reach the counting sink or
        // the destination before writeTo returns.
        bufferedSink.flush();
    }
}

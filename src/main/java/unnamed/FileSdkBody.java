/*
 * Request body that streams a byte range of a file. start and end are inclusive offsets, and
 * openSource passes them unchanged to FileSourceFactory.
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.SdkSource;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class FileSdkBody extends SdkByteStream.SourceStream {
    public final long end;
    public final File file;
    /**
     * Never assigned in this class, so isConsumed reports false unless other code sets this public
     * field.
     */
    public boolean consumed;
    public final long start;

    public FileSdkBody(File file, long start, long end) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.start = start;
        this.end = end;
    }

    // Inclusive byte range
    @Override
    public Long getContentLength() {
        // For example, start 0 and end 99 give 100 bytes, and end equal to start - 1 gives 0.
        return Long.valueOf((this.end - this.start) + 1);
    }

    @Override
    public boolean isConsumed() {
        return this.consumed;
    }

    @Override
    public SdkSource openSource() {
        return FileSourceFactory.create(this.file, this.start, this.end);
    }
}

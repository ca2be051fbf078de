/*
 * Collects writes in a DataBuffer and passes data on to the wrapped downstream sink. Each write
 * method rejects use after close, appends to the buffer, then calls emitCompleteSegments. That
 * method forwards only the byte count reported by completeSegmentByteCount and keeps the rest
 * buffered. flush forwards everything buffered, then flushes downstream. close forwards what is
 * left, closes downstream and marks this sink closed.
 */
package unnamed;

import java.io.IOException;

public final class RealBufferedSink implements com.meizu.x.c {

    /**
     * Set only by close. Once it is true, the write methods, flush and emitCompleteSegments throw
     * IllegalStateException.
     */
    public boolean closed;

    public final DataBuffer buffer;

    public final com.meizu.x.l sink;

    public RealBufferedSink(com.meizu.x.l sink) {
        // Delegates to the two-argument constructor with a fresh buffer, and that constructor
        // rejects a null sink.
        this(sink, new DataBuffer());
    }

    @Override // com.meizu.x.l
    public void F(DataBuffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.F(source, byteCount);
        emitCompleteSegments();
    }

    @Override // com.meizu.x.c
    public long N(com.meizu.x.m source) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }
        long total = 0;
        while (true) {
            // Reads up to 2048 bytes per pass straight into the buffer, and -1 from the source
            // ends the loop with the total read. Complete segments are forwarded after every pass
            // rather than only at the end.
            long read = source.B(this.buffer, 2048L);
            if (read == -1) {
                return total;
            }
            total += read;
            emitCompleteSegments();
        }
    }

    @Override // com.meizu.x.c
    public DataBuffer a() {
        // Returns the internal buffer itself, so bytes written into it directly are forwarded only
        // on the next emit, flush or close.
        return this.buffer;
    }

    @Override // com.meizu.x.c
    public com.meizu.x.c a(long value) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.a(value);
        return emitCompleteSegments();
    }

    @Override // com.meizu.x.c
    public com.meizu.x.c a(String str) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.a(str);
        return emitCompleteSegments();
    }

    @Override // com.meizu.x.l, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        if (this.closed) {
            return;
        }
        // Tries both steps even if the first one fails: forwarding leftover bytes, then closing
        // downstream. The first error is kept and rethrown only after closed is set, so a failed
        // close still leaves this sink closed and a second close returns at once.
        com.meizu.x.l target = this.sink;
        DataBuffer pending = this.buffer;
        Throwable error = null;
        try {
            if (pending.size > 0) {
                target.F(pending, pending.size);
            }
        } catch (Throwable e) {
            error = e;
        }
        try {
            target.close();
        } catch (Throwable e) {
            if (error == null) {
                error = e;
            }
        }
        this.closed = true;
        if (error == null) {
            return;
        }
        ExceptionUtil.sneakyRethrow(error);
    }

    public com.meizu.x.c emitCompleteSegments() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // For example, if the buffer reports 8192 complete bytes out of 9000, 8192 go downstream
        // now and the rest wait for later calls. A count of zero writes nothing.
        long completeSegmentByteCount = this.buffer.completeSegmentByteCount();
        if (completeSegmentByteCount > 0) {
            this.sink.F(this.buffer, completeSegmentByteCount);
        }
        // Returns this so that write calls can be chained.
        return this;
    }

    @Override // com.meizu.x.l, java.io.Flushable
    public void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        DataBuffer pending = this.buffer;
        // Unlike emitCompleteSegments, flush forwards every buffered byte, including a partial
        // segment, before flushing downstream.
        long size = pending.size;
        if (size > 0) {
            this.sink.F(pending, size);
        }
        this.sink.flush();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    @Override // com.meizu.x.c
    public com.meizu.x.c w(ByteSequence byteSequence) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.w(byteSequence);
        return emitCompleteSegments();
    }

    @Override // com.meizu.x.c
    public com.meizu.x.c write(byte[] bytes) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(bytes);
        return emitCompleteSegments();
    }

    /**
     * Only the sink is validated; the buffer argument is stored without a null check.
     */
    public RealBufferedSink(com.meizu.x.l sink, DataBuffer buffer) {
        if (sink == null) {
            throw new IllegalArgumentException("sink == null");
        }
        this.buffer = buffer;
        this.sink = sink;
    }

    @Override // com.meizu.x.c
    public com.meizu.x.c write(byte[] bytes, int offset, int byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(bytes, offset, byteCount);
        return emitCompleteSegments();
    }
}

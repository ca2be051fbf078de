package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A buffered reader that is used for reading lines of text from a source that is char-encoded in the
 * {@link Charset}. Each line is terminated by CRLF or LF.
 */
public class BufferedLineReader implements Closeable {
    /**
     * The reader takes ownership of this stream: close() closes it, and readLine() and close()
     * both lock on it.
     */
    public final InputStream stream;

    /**
     * Null once the reader is closed; readLine() and close() check this while holding the stream
     * lock.
     */
    public byte[] buf;
    /**
     * The unread bytes are buf[pos, end). end is set to -1 when a refill hits the end of the
     * stream.
     */
    public int pos;
    public int end;

    public final Charset charset;

    /**
     * Constructs a {@code LineReader} with default buffer size.
     *
     * @param in the input stream
     * @param charset the associated charset
     *
     * @throws NullPointerException if {@code in} or {@code charset} is null
     */
    public BufferedLineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a {@code LineReader} with the given buffer size.
     *
     * @param in the input stream
     * @param bufferSize the buffer size
     * @param charset the associated charset
     *
     * @throws NullPointerException if {@code in} or {@code charset} is null
     */
    public BufferedLineReader(InputStream in, int bufferSize, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (bufferSize < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only CharsetUtil.LINE_CHARSET is accepted; any other charset is rejected here.
        if (!charset.equals(CharsetUtil.LINE_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = in;
        this.charset = charset;
        this.buf = new byte[bufferSize];
    }

    /**
     * @return the charset associated with the given buffered reader
     */
    public static Charset getCharset(BufferedLineReader reader) {
        return reader.charset;
    }

    /**
     * Closes this buffered reader. Invoking other methods on a closed stream may result in
     * a {@link IOException}.
     *
     * @throws IOException if an I/O error occurs while closing
     */
    @Override
    public void close() throws IOException {
        // Locks the same object as readLine(), so a close cannot interleave with a read. A second
        // close does nothing.
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Overwrites the whole buffer, so unread bytes must be copied out first. At end of stream it
     * throws EOFException and leaves pos and end unchanged.
     */
    public final void refreshBuffer() throws IOException {
        int read = stream.read(buf, 0, buf.length);
        if (read == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = read;
    }

    /**
     * @return {@code true} if the end of stream has been reached, {@code false} otherwise
     */
    public boolean isEof() {
        return end == -1;
    }

    /**
     * Attempts to read the very next single line of text. The line is separated by CRLF {@code \r\n}
     * or a LF {@code \n} character.
     * <p>
     * All line terminator characters are not included in the output.
     *
     * @return the very next line of text
     *
     * @throws EOFException if the end of the stream has been reached
     * @throws IOException if an I/O error occurs or the reader is closed
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                refreshBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A CR just before the LF is dropped. For example, buffer "ab\r\ncd" with pos
                    // 0 finds the LF at 3, so lineEnd is 2, the result is "ab" and pos becomes 4.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;

                    String str = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return str;
                }
            }

            // no line terminator in the buffer: collect chunks until one is found
            ByteArrayOutputStream out = new ByteArrayOutputStream((end - pos) + 80) {
                @Override
                public String toString() {
                    // Covers a CR that ended one chunk while its LF began the next: "ab\r"
                    // followed by "\n" yields "ab".
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') { // drop a trailing CR
                        length--;
                    }

                    try {
                        return new String(buf, 0, length, BufferedLineReader.getCharset(BufferedLineReader.this).name());
                    }
                    catch (UnsupportedEncodingException e) { // shouldn't happen
                        throw new AssertionError(e);
                    }
                }
            };
            // Ends only by returning a line or by the EOFException from refreshBuffer. Bytes
            // collected without a closing LF are not returned.
            while (true) {
                // Save the unread bytes before the refill overwrites buf.
                out.write(buf, pos, end - pos);

                // marks the end of the stream in case the refill throws
                end = -1;
                refreshBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            // write out the rest of the line
                            out.write(buf, pos, i - pos);
                        }
                        // Skip past the LF so the next call starts on the following line.
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}

/*
 * XML token reader that lets callers peek ahead without losing tokens. Method a reads tokens from
 * the source into a buffer, nextToken takes tokens from that buffer before reading the source, and
 * b returns the token that nextToken last gave.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArrayDeque;

public final class XmlTokenReader implements XmlStreamReader {
    public final ArrayDeque<XmlReaderToken> buffer = new ArrayDeque<>();
    public XmlReaderToken current;
    public final XmlTokenSource source;

    public XmlTokenReader(XmlTokenSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    // Reads ahead from the source until the token at the given 1-based position is buffered.
    @Override
    public XmlReaderToken a(int depth) {
        // e.g. with an empty buffer, a(2) reads two tokens and returns the second; if the source
        // runs out first, the buffer stays shorter than two and getOrNull is asked for index 1.
        while (depth > this.buffer.size() && !this.source.isExhausted()) {
            XmlReaderToken token = this.source.readToken();
            Intrinsics.checkNotNull(token);
            buffer.addLast(token);
        }
        return (XmlReaderToken) ListExtensions.getOrNull(buffer, depth - 1);
    }

    @Override
    public XmlReaderToken b() {
        return this.current;
    }

    @Override
    public XmlReaderToken nextToken() {
        // Buffered tokens come out in the order they were peeked, so peeking never changes what
        // nextToken returns.
        XmlReaderToken token = this.buffer.removeFirstOrNull();
        if (token == null) {
            token = this.source.readToken();
        }
        this.current = token;
        return token;
    }
}

/*
 * Parses the boxes of a data source lazily, one box per step, from the saved position up to
 * dataSize. hasNext parses ahead and parks the box in currentBox, and next hands that box out
 * first. The EOF_BOX sentinel marks the end, after which hasNext stays false and getChildBoxes
 * returns the plain collected list. A read or parse failure ends iteration rather than surfacing
 * an exception.
 */
package unnamed;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class BoxIterator implements Container, Iterator, Closeable {
    /**
     * Sentinel compared by identity. It has zero content size and reads and writes nothing.
     */
    public static final Box EOF_BOX = new BaseBox("eof ") {
        @Override // unnamed.BaseBox
        public void getContent(ByteBuffer byteBuffer) {
        }

        @Override // unnamed.BaseBox
        public void parseDetails(ByteBuffer byteBuffer) {
        }

        @Override // unnamed.BaseBox
        public long getContentSize() {
            return 0L;
        }
    };
    public static BoxLogger LOG = BoxLogger.getLogger(BoxIterator.class);
    public BoxParser boxParser;
    public DataSource dataSource;
    public Box currentBox = null;
    /**
     * Offset where the next box starts. next seeks here before each parse and stores the source's
     * position afterwards.
     */
    public long position = 0L;
    public long parsedLength = 0L;
    public long dataSize = 0L;
    public List boxes = new ArrayList();

    public void addBox(Box box) {
        if (box != null) {
            // Replaces boxes with a fresh ArrayList copied from getChildBoxes before appending, so
            // the box is added to a plain list.
            this.boxes = new ArrayList(getChildBoxes());
            box.b(this);
            this.boxes.add(box);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        this.dataSource.close();
    }

    public List getChildBoxes() {
        // While a source is set and the end is not reached, the list is wrapped in
        // LazyIterableList together with this iterator. Otherwise the collected list is returned
        // as is.
        return (this.dataSource == null || this.currentBox == EOF_BOX) ? this.boxes : new LazyIterableList(this.boxes, this);
    }

    public long getTotalSize() {
        long j = 0;
        for (int i = 0; i < getChildBoxes().size(); i++) {
            j += ((Box) this.boxes.get(i)).getSize();
        }
        return j;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        if (this.currentBox == EOF_BOX) {
            return false;
        }
        if (this.currentBox != null) {
            return true;
        }
        // Prefetch: the parsed box is cached in currentBox, so the following next call returns it
        // without parsing again.
        try {
            this.currentBox = next();
            return true;
        } catch (NoSuchElementException unused) {
            this.currentBox = EOF_BOX;
            return false;
        }
    }

    @Override // java.util.Iterator
    public Box next() {
        Box box = this.currentBox;
        if (box != null && box != EOF_BOX) {
            this.currentBox = null;
            return box;
        }
        DataSource dataSource = this.dataSource;
        if (dataSource == null || this.position >= this.dataSize) {
            this.currentBox = EOF_BOX;
            throw new NoSuchElementException();
        }
        try {
            // Seek, parse and position read happen under the data source's lock, so no other
            // holder of that lock can move the position in between.
            synchronized (dataSource) {
                this.dataSource.position(this.position);
                Box nextBox = this.boxParser.a(this.dataSource, this);
                this.position = this.dataSource.position();
                return nextBox;
            }
        } catch (EOFException unused) {
            throw new NoSuchElementException();
        } catch (IOException unused2) {
            throw new NoSuchElementException();
        }
    }

    public final void writeBoxes(WritableByteChannel writableByteChannel) throws IOException {
        Iterator it = getChildBoxes().iterator();
        while (it.hasNext()) {
            ((Box) it.next()).a(writableByteChannel);
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        // Lists only boxes already held in the list and does not trigger parsing.
        for (int i = 0; i < this.boxes.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(((Box) this.boxes.get(i)).toString());
        }
        sb.append("]");
        return sb.toString();
    }
}

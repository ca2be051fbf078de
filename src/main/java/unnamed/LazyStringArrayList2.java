/*
 * Protobuf-style string list whose slots may hold a String, a ProtoByteString or a byte array.
 * Reads convert the slot to a String and write that back only when the bytes are valid UTF-8.
 * Writes accept only Strings, call ensureMutable first and bump modCount on structural changes.
 * EMPTY is a shared instance built with the immutable base flag over Collections.emptyList().
 */
package unnamed;

import com.google.android.gms.internal.cast.zztx;
import com.google.android.gms.internal.cast.zzuf;



import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList2 extends AbstractProtoList implements RandomAccess, zzuf {
    public static final LazyStringArrayList2 EMPTY;
    public static final zzuf EMPTY_LAZY;
    public final List list;


    static {
        final LazyStringArrayList2 lazyStringArrayList2 = new LazyStringArrayList2(false);
        EMPTY = lazyStringArrayList2;
        // EMPTY_LAZY is the same object as EMPTY, exposed through the zzuf type.
        EMPTY_LAZY = LazyStringArrayList2.EMPTY;
    }

    public LazyStringArrayList2(final int initialCapacity) {
        super(true);
        this.list = new ArrayList(initialCapacity);
    }

    public LazyStringArrayList2(final ArrayList<Object> rawList) {
        super(true);
        this.list = rawList;
    }

    /**
     * Passes false to the base constructor whatever isMutable holds, and wraps an empty immutable
     * list.
     */
    public LazyStringArrayList2(final boolean isMutable) {
        super(false);
        this.list = Collections.emptyList();
    }

    /**
     * Converts one stored element without caching it; any type other than the three handled fails
     * the byte-array cast with ClassCastException.
     */
    public static String asString(final Object o) {
        if (o instanceof String) {
            return (String)o;
        }
        if (o instanceof ProtoByteString) {
            final ProtoByteString lazy = (ProtoByteString)o;
            return lazy.toString(ProtobufUtil.UTF_8);
        }
        return ProtobufUtil.toUtf8String((byte[])o);
    }

    @Override
    public final zztx a(final int size) {
        // For a 3-element list, a(2) throws IllegalArgumentException, while a(10) gives a new
        // mutable copy with capacity 10.
        if (size < this.size()) {
            throw new IllegalArgumentException();
        }
        final ArrayList<Object> newList = new ArrayList<Object>(size);
        newList.addAll(this.list);
        final LazyStringArrayList2 lazyStringArrayList2 = new LazyStringArrayList2(newList);
        return lazyStringArrayList2;
    }

    @Override
    public final void add(final int index, final Object o) {
        // The cast runs before ensureMutable, so a non-String fails with ClassCastException even
        // on a mutable list.
        final String element = (String)o;
        this.ensureMutable();
        this.list.add(index, element);
        ++this.modCount;
    }

    @Override
    public final boolean addAll(final int index, final Collection<?> collection) {
        this.ensureMutable();
        // When the source is itself zzuf, its zzh() list is added instead, so its raw slots are
        // copied without being converted to String.
        final Collection<?> useCollection = (collection instanceof zzuf) ? ((zzuf)collection).zzh(): collection;
        final boolean modified = this.list.addAll(index, useCollection);
        ++this.modCount;
        return modified;
    }

    @Override
    public final zzuf e() {
        if (this.zzc()) {
            return new UnmodifiableLazyStringList(this);
        }
        return this;
    }

    @Override
    public final void clear() {
        this.ensureMutable();
        this.list.clear();
        ++this.modCount;
    }

    @Override
    public final String get(final int index) {
        final Object o = this.list.get(index);
        if (o instanceof String) {
            return (String)o;
        }
        if (o instanceof ProtoByteString) {
            final ProtoByteString bs = (ProtoByteString)o;
            final String s = bs.toString(ProtobufUtil.UTF_8);
            if (bs.isValidUtf8()) {
                // Valid UTF-8 is cached as a String so later reads skip decoding; invalid bytes
                // stay raw and are decoded again on every read.
                this.list.set(index, s);
            }
            return s;
        }
        final byte[] ba = (byte[])o;
        final String s2 = ProtobufUtil.toUtf8String(ba);
        if (Utf8Util.isValidUtf8(ba)) {
            this.list.set(index, s2);
        }
        return s2;
    }

    /**
     * Returns the raw slot, which may still hold bytes.
     */
    @Override
    public final Object i(final int index) {
        return this.list.get(index);
    }

    @Override
    public final Object remove(final int index) {
        this.ensureMutable();
        final Object ref = this.list.remove(index);
        ++this.modCount;
        return asString(ref);
    }

    @Override
    public final Object set(final int index, final Object o) {
        final String element = (String)o;
        this.ensureMutable();
        // set is not structural, so modCount is left unchanged; the old value is returned
        // converted to a String.
        return asString(this.list.set(index, element));
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final List zzh() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final boolean addAll(final Collection<?> collection) {
        return this.addAll(this.size(), collection);
    }
}

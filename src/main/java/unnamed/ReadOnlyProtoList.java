/*
 * Read-only list view over a zzlq delegate. size, indexed reads, zzh and j are forwarded, G throws
 * UnsupportedOperationException, and AbstractList builds iteration on get and size while its own
 * add, set and remove throw by default.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlq;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyProtoList extends AbstractList<Object> implements RandomAccess, zzlq {
    public final zzlq delegate;

    public ReadOnlyProtoList(zzlq delegate) {
        this.delegate = delegate;
    }

    public static zzlq delegateOf(ReadOnlyProtoList list) {
        return list.delegate;
    }

    @Override
    public Object get(int index) {
        // Precondition: the delegate must be a ProtoStringList, otherwise this cast throws
        // ClassCastException.
        return ((ProtoStringList) this.delegate).get(index);
    }

    @Override
    public Iterator<Object> iterator() {
        return super.iterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return super.listIterator(index);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public void G(Element element) {
        // Always throws, so no element can be added through this view.
        throw new UnsupportedOperationException();
    }

    @Override
    public List zzh() {
        return this.delegate.zzh();
    }

    @Override
    public zzlq f() {
        // Returns this view itself, not the delegate.
        return this;
    }

    @Override
    public Object j(int index) {
        return this.delegate.j(index);
    }
}

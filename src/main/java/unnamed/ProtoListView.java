/*
 * A random-access list view over another zzuf list. size, i and zzh go straight to the delegate,
 * while get casts the delegate to StringListImpl. Iteration uses StringIterator and
 * StringListIterator built over this view.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ProtoListView extends AbstractList implements RandomAccess, zzuf {
    public final zzuf delegate;

    public ProtoListView(zzuf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final zzuf e() {
        // Returns the view itself, not the delegate.
        return this;
    }

    @Override
    public final Object get(int index) {
        // Throws ClassCastException when the delegate is not a StringListImpl.
        return ((StringListImpl) this.delegate).get(index);
    }

    @Override
    public final Object i(int index) {
        return this.delegate.i(index);
    }

    @Override
    public final Iterator iterator() {
        return new StringIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final List zzh() {
        return this.delegate.zzh();
    }

    /**
     * Static access to the wrapped list.
     */
    public static zzuf unwrap(ProtoListView list) {
        return list.delegate;
    }
}

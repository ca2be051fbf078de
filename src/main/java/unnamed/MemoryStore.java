/*
 * Keeps encoded event payloads in memory under ids handed out in increasing order by an
 * AtomicLong. store encodes an item, appends its id to keys and maps the id to the bytes; a(long)
 * removes one entry. a() decodes the payloads of the earliest remaining ids, up to capacity of
 * them, and returns them paired with their ids. capacity only limits that read; store accepts
 * every item.
 */
package unnamed;



import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryStore implements com.meizu.m0.d {
    public final int capacity;
    /**
     * getAndIncrement gives 0, 1, 2 and so on, unique even when store runs on several threads at
     * once.
     */
    public final AtomicLong nextKey = new AtomicLong(0);
    public final Map payloads = new ConcurrentHashMap();
    public final List keys = new CopyOnWriteArrayList();

    public MemoryStore(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public ListPair a() {
        LinkedList linkedList = new LinkedList();
        ArrayList<EventPayload> arrayList = new ArrayList<>();
        int size = (int) this.b();
        // For example, with 12 stored ids and capacity 5, only the first five ids in keys are
        // read.
        if (size > this.capacity) {
            size = this.capacity;
        }

        for (int i = 0; i < size; ++i) {
            Long id = (Long) this.keys.get(i);
            if (id != null) {
                EventPayload pstr = new EventPayload();
                pstr.putAll(PayloadCodec.decode((byte[]) payloads.get(id)));
                PushTrackerLog.verbose("MemoryStore", " current key " + id + " payload " + pstr);
                linkedList.add(id);
                arrayList.add(pstr);
            }
        }

        return new ListPair(arrayList, linkedList);
    }

    @Override
    public long b() {
        return (long) this.keys.size();
    }

    public long store(com.meizu.i0.a item) {
        byte[] bytes = PayloadCodec.encode(item.b());
        long id = this.nextKey.getAndIncrement();
        this.keys.add(id);
        this.payloads.put(id, bytes);
        return id;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void a(com.meizu.i0.a item) {
        this.store(item);
    }

    @Override
    public boolean a(long id) {
        // Boxing to Long makes List.remove(Object) run instead of remove(int index). Because of
        // the short-circuit, the payload is removed only if the id was in keys, and true is
        // returned only when both removals succeed.
        return this.keys.remove(Long.valueOf(id)) && this.payloads.remove(Long.valueOf(id)) != null;
    }
}

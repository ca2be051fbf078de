/*
 * Keeps resource decoders grouped in named buckets and answers lookups in bucket priority order.
 * add files an entry under a bucket, creating the bucket and appending its name to the order if it
 * is new. getDecoders and getResourceClasses walk buckets in that order and entries in insertion
 * order, keeping entries that match the requested data and resource types. setBucketPriorityList
 * reorders buckets: the named ones first, in the given order, then every earlier bucket not named.
 * Every registry method is synchronized on the instance.
 */
package unnamed;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceDecoderRegistry {
    public final List<String> bucketOrder = new ArrayList();
    public final Map<String, List<DecoderEntry<?, ?>>> decodersByBucket = new HashMap();

    public static class DecoderEntry<T, Z> {
        public final Class<T> dataClass;
        public final Class<Z> resourceClass;
        public final ResourceDecoder<T, Z> decoder;

        public DecoderEntry(Class<T> cls, Class<Z> cls2, ResourceDecoder<T, Z> resourceDecoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = resourceDecoder;
        }

        public boolean handles(Class<?> cls, Class<?> cls2) {
            // The data side matches when the entry's class is the given type or a supertype of it;
            // the resource side the other way round. E.g. an entry (InputStream, Bitmap) handles a
            // request (FileInputStream, Object).
            return this.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.resourceClass);
        }
    }

    public final synchronized List<DecoderEntry<?, ?>> getBucket(String str) {
        List<DecoderEntry<?, ?>> arrayList;
        if (!this.bucketOrder.contains(str)) {
            this.bucketOrder.add(str);
        }
        arrayList = this.decodersByBucket.get(str);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.decodersByBucket.put(str, arrayList);
        }
        return arrayList;
    }

    public synchronized <T, Z> void add(String str, ResourceDecoder<T, Z> resourceDecoder, Class<T> cls, Class<Z> cls2) {
        getBucket(str).add(new DecoderEntry<>(cls, cls2, resourceDecoder));
    }

    public synchronized <T, Z> List<ResourceDecoder<T, Z>> getDecoders(Class<T> cls, Class<Z> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String str : this.bucketOrder) {
            List<DecoderEntry<?, ?>> list = this.decodersByBucket.get(str);
            // A name can be in the order without a list when setBucketPriorityList added it before
            // any decoder was filed under it.
            if (list != null) {
                for (DecoderEntry<?, ?> decoderEntry : list) {
                    if (decoderEntry.handles(cls, cls2)) {
                        arrayList.add(decoderEntry.decoder);
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized List<Class<?>> getResourceClasses(Class<?> cls, Class<?> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String str : this.bucketOrder) {
            List<DecoderEntry<?, ?>> list = this.decodersByBucket.get(str);
            if (list != null) {
                for (DecoderEntry<?, ?> decoderEntry : list) {
                    // A resource class is listed once even when several entries produce it.
                    if (decoderEntry.handles(cls, cls2) && !arrayList.contains(decoderEntry.resourceClass)) {
                        arrayList.add(decoderEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized void setBucketPriorityList(List<String> list) {
        List arrayList = new ArrayList(this.bucketOrder);
        // E.g. order [a, b, c] with list [c, x] becomes [c, x, a, b]; x joins the order even
        // though it has no bucket yet.
        this.bucketOrder.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            this.bucketOrder.add((String) it.next());
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            if (!list.contains(str)) {
                this.bucketOrder.add(str);
            }
        }
    }
}

/*
 * Keeps encoders in registration order and returns the first one whose registered type is the
 * requested class or a supertype of it, or null if none match; both methods lock on the registry.
 */
package unnamed;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public static final class Entry<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> type;

        public Entry(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
            this.type = cls;
            this.encoder = resourceEncoder;
        }

        public boolean handles(Class<?> cls) {
            return this.type.isAssignableFrom(cls);
        }
    }

    public synchronized <T> void add(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
        this.entries.add(new Entry<>(cls, resourceEncoder));
    }

    public synchronized <T> ResourceEncoder<T> getEncoder(Class<T> cls) {
        int size = this.entries.size();
        // Earlier registrations win: an entry for Object added first would match every lookup and
        // shadow later, narrower entries.
        for (int i = 0; i < size; i++) {
            Entry<?> entry = this.entries.get(i);
            if (entry.handles(cls)) {
                return (ResourceEncoder<T>) entry.encoder;
            }
        }
        return null;
    }
}

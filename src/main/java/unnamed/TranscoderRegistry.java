/*
 * Registry of transcoders keyed by source and target class, searched in registration order.
 * findTranscoder returns the unit transcoder when the decoded class already is the result type,
 * otherwise the first matching entry, and throws if none match; findTranscodePaths reports the
 * result class once per match. All three public methods lock the registry, so registering and
 * looking up may run on different threads.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List entries = new ArrayList();

    public synchronized ResourceTranscoder findTranscoder(
            Class decodedClass, Class resultClass) {
        // For example Bitmap to Object returns here, since every class is assignable to Object.
        if (resultClass.isAssignableFrom(decodedClass)) {
            return UnitTranscoder.get();
        }

        // When several entries match, the earliest registered one wins.
        for (int i = 0; i < entries.size(); i++) {
            TranscoderEntry entry = (TranscoderEntry) entries.get(i);
            if (entry.matches(decodedClass, resultClass)) {
                return (ResourceTranscoder) entry.transcoder;
            }
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + decodedClass + " to " + resultClass);
    }

    public synchronized List findTranscodePaths(
            Class decodedClass, Class resultClass) {
        List transcodePaths = new ArrayList();
        if (resultClass.isAssignableFrom(decodedClass)) {
            transcodePaths.add(resultClass);
            return transcodePaths;
        }
        for (int i = 0; i < entries.size(); i++) {
            TranscoderEntry entry = (TranscoderEntry) entries.get(i);
            if (entry.matches(decodedClass, resultClass)) {
                // Every match adds the same resultClass, so the list can hold duplicates; an empty
                // list means no path exists.
                transcodePaths.add(resultClass);
            }
        }
        return transcodePaths;
    }

    public synchronized void register(
            Class decodedClass,
            Class resultClass,
            ResourceTranscoder transcoder) {
        entries.add(new TranscoderEntry(decodedClass, resultClass, transcoder));
    }

    public static final class TranscoderEntry {
        public final Class fromClass;

        public final Class toClass;

        public final ResourceTranscoder transcoder;

        public TranscoderEntry(
                Class fromClass,
                Class toClass,
                ResourceTranscoder transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class fromClass, Class toClass) {
            // Matches when the requested source is this entry's source or a subclass and this
            // entry's target is the requested target or a subclass; an entry Bitmap to
            // BitmapDrawable matches a request for Bitmap to Drawable.
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}

/*
 * Fans out property changes from Ste to any number of callbacks: one static listener is handed to
 * Ste, and each change it receives is passed in turn to every registered callback.
 */
package unnamed;

import com.belrorel.starmap.PropertyChangedCallback;
import com.belrorel.starmap.Ste;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyChangeBroadcaster {
    public static final PropertyChangeBroadcaster instance = new PropertyChangeBroadcaster();
    public static final CopyOnWriteArrayList<PropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();
    public static final PropertyChangedCallback listener = (String key, String value) -> dispatchPropertyChanged(key, value);

    public final void addCallback(PropertyChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Duplicates are ignored, and the listener is handed to Ste again on each add. Removing
        // callbacks never detaches it, so with none left a change simply reaches nobody.
        callbacks.addIfAbsent(callback);
        Ste.setPropertyChanged(listener);
    }

    public final void removeCallback(PropertyChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callbacks.remove(callback);
    }

    public static final void dispatchPropertyChanged(String key, String value) {
        // The CopyOnWriteArrayList iterator is a snapshot, so callbacks added or removed during
        // dispatch take effect from the next change.
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            ((PropertyChangedCallback) it.next()).onPropertyChanged(key, value);
        }
    }
}

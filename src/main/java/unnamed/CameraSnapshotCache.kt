package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The last camera states seen for the connected device, by key. They belong to that unit only, so
 * AppViewModel empties the cache when another device answers or the link drops.
 */
object CameraSnapshotCache {

    private val snapshots = ConcurrentHashMap<String, Any>()

    fun clear() {
        snapshots.clear()
    }
}

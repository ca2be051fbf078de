/*
 * Probes each residual media item's source directory for a RAW file concurrently, collecting hits
 * and emitting them to the repository in batches of ten, all within an eight-second budget.
 * Leftover hits are flushed once after the probes finish or the budget ends, and the total emitted
 * count is logged.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun dirIndexBackfillCoroutine(ownerKey: String, residual: List<MediaItemInfo>, deviceIp: String) {
    val startedAt = System.currentTimeMillis()
    // Shared with every probeRawFile call; the launches themselves are not limited, since one
    // coroutine starts per item.
    val semaphore = Semaphore(4)
    val pendingHits = Collections.synchronizedList(mutableListOf<Pair<String, RawProbeResult>>())
    val emitted = AtomicInteger(0)
    // Hits found before the time budget runs out are still flushed below
    withTimeoutOrNull(8000L) {
        coroutineScope {
            residual.forEach { item ->
                launch {
                    val bytes = item.effectiveSrcDir ?: ""
                    val hit = DwarfMediaRepository.probeRawFile(bytes, semaphore, ownerKey, deviceIp)
                    if (hit != null) {
                        pendingHits.add(item.filePath to hit)
                        // Hits are flushed once ten accumulate, so emission starts before all
                        // probes finish.
                        if (pendingHits.size >= 10) {
                            val batchCount = DwarfMediaRepository.emitResidualBatch(pendingHits, ownerKey)
                            emitted.addAndGet(batchCount)
                        }
                    }
                }
            }
        }
    }
    // Both emitResidualBatch results are summed, so the logged hit count covers mid-run batches
    // and this final one.
    val remainingCount = DwarfMediaRepository.emitResidualBatch(pendingHits, ownerKey)
    emitted.addAndGet(remainingCount)
    // timedOut is inferred from elapsed wall time, not from the withTimeoutOrNull result, so a run
    // ending at 8000 ms or later counts as timed out.
    VaLogger.imageDebug("dirIndex RAW backfill residual: candidates=${residual.size}, hits=${emitted.get()}, timedOut=${System.currentTimeMillis() - startedAt >= 8000L}, elapsedMs=${System.currentTimeMillis() - startedAt}")
}

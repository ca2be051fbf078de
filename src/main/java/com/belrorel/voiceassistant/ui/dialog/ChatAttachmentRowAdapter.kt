/*
 * Shows a row of image attachments, each with a preview, a progress bar, an error mask and
 * retry/remove buttons that pass the item's localId to the two callbacks. The percentage comes
 * from estimateProgress, which maps the original and thumbnail transfer states to bands between 1
 * and 100. For each "localId#taskVersion" key the adapter keeps the highest progress shown so far
 * and a deadline 500 ms after the first loading bind. As a result, the bar never moves backwards
 * and appears only for transfers still running after that delay. Both maps are pruned when a new
 * list is submitted, and recycling a holder cancels its pending show.
 */
package com.belrorel.voiceassistant.ui.dialog

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemChatAttachmentBinding
import com.belrorel.voiceassistant.image.AttachmentState
import com.belrorel.voiceassistant.image.OriginalState
import com.belrorel.voiceassistant.image.ThumbnailState
import unnamed.ImageSource
import unnamed.loadImagePreview
import unnamed.loadNetworkImageWithDefaults

class ChatAttachmentRowAdapter(
    private val onRetry: (String) -> Unit,
    private val onRemove: (String) -> Unit,
) : ListAdapter<AttachmentState, ChatAttachmentRowAdapter.Holder>(DIFF) {

    /** key: "id#taskVersion", value: 已显示的最大进度，防止进度回退 */
    private val progressByKey = mutableMapOf<String, Int>()

    /** key: "id#taskVersion", value: 进度条允许显示的时刻（uptimeMillis） */
    private val visibilityDeadlines = mutableMapOf<String, Long>()

    /**
     * Lets a rebind tell whether the holder already shows the same preview or progress key, and
     * lets a later bind or recycle cancel the delayed show.
     */
    class Holder(val binding: ItemChatAttachmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Preview ref last loaded into ivPhoto; recycling leaves it set, so rebinding the same ref
        // skips the load.
        var boundKey: String? = null
        // Show-bar runnable posted on loadingProgress; the next bind or a recycle removes it
        // before it runs.
        var pendingRunnable: Runnable? = null
        // Null whenever the bar is hidden for a settled item; the delayed runnable compares it to
        // drop a show meant for an earlier item.
        var key: String? = null // "id#taskVersion"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChatAttachmentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val error = item.error
        val isSynced = item.isSynced
        val isLoading = !isSynced && error == null
        val targetProgress = estimateProgress(item)
        val binding = holder.binding

        // 取消可能遗留的显示延迟
        holder.pendingRunnable?.let { binding.loadingProgress.removeCallbacks(it) }
        holder.pendingRunnable = null

        // Progress updates rebind the row often, so the image is loaded only when the ref differs
        // from the one already shown.
        if (holder.boundKey != item.displayPreviewRef) {
            holder.boundKey = item.displayPreviewRef
            if (item.identity.source == ImageSource.DWARF) {
                // DWARF 来源的图片单独加载
                binding.ivPhoto.loadNetworkImageWithDefaults(item.displayPreviewRef)
            } else {
                // 其它来源走常规加载
                binding.ivPhoto.loadImagePreview(item.displayPreviewRef)
            }
        }

        if (isLoading) {
            val progressKey = "${item.localId}#${item.taskVersion}"
            val lastProgress = progressByKey[progressKey] ?: 0
            // Example: stored 40, new estimate 35, so 40 is shown and kept; the key includes
            // taskVersion, so a new task for the same attachment starts from 0.
            val displayProgress = maxOf(targetProgress, lastProgress)
            progressByKey[progressKey] = displayProgress

            // A holder that last showed another key may still have its bar visible; hiding it
            // makes this key wait for its own deadline.
            if (holder.key != progressKey) {
                binding.loadingProgress.visibility = View.GONE
            }
            holder.key = progressKey

            val alreadyVisible = binding.loadingProgress.visibility == View.VISIBLE
            // Animates only jumps of at least 3 on a visible bar, so 40 to 42 is set without
            // animation.
            binding.loadingProgress.setProgressCompat(
                /* progress = */ displayProgress,
                /* animated = */ alreadyVisible && displayProgress - lastProgress >= 3,
            )
            if (!alreadyVisible) {
                val now = SystemClock.uptimeMillis()
                // getOrPut fixes the deadline at the first loading bind of this key, so rebinds
                // never postpone it; a rebind after 500 ms shows the bar at once.
                val showAt = visibilityDeadlines.getOrPut(progressKey) { now + 500L }
                val delay = (showAt - now).coerceAtLeast(0L)
                if (delay == 0L) {
                    binding.loadingProgress.visibility = View.VISIBLE
                } else {
                    // Skips the show if the holder was rebound or recycled to another key, or if
                    // the key settled and restarted with a new deadline.
                    val runnable = Runnable {
                        if (holder.key != progressKey) return@Runnable
                        if (visibilityDeadlines[progressKey] != showAt) return@Runnable
                        binding.loadingProgress.visibility = View.VISIBLE
                    }
                    holder.pendingRunnable = runnable
                    binding.loadingProgress.postDelayed(runnable, delay)
                }
            }
        } else {
            // Dropping both entries on sync or error means a later loading state for the same key
            // restarts from 0 with a fresh 500 ms delay.
            binding.loadingProgress.visibility = View.GONE
            holder.key = null
            val progressKey = "${item.localId}#${item.taskVersion}"
            progressByKey.remove(progressKey)
            visibilityDeadlines.remove(progressKey)
        }
        binding.vMask.visibility = if (error != null) View.VISIBLE else View.GONE

        // 重试按钮启用条件：error 可重试 且 原图与缩略图状态均为 Ready 或 Failed
        val originalBlocking = item.originalState is OriginalState.Ready || item.originalState is OriginalState.Failed
        val thumbnailBlocking = item.thumbnailState is ThumbnailState.Ready || item.thumbnailState is ThumbnailState.Failed
        // Retry needs a retryable error and both transfer states settled as Ready or Failed;
        // otherwise an errored row shows the button disabled at 0.4 alpha.
        val isRetryable = (error?.retryable == true)
        val isRetryEnabled = isRetryable && originalBlocking && thumbnailBlocking
        
        binding.ivRetry.visibility = if (error != null) View.VISIBLE else View.GONE
        binding.ivRetry.isEnabled = isRetryEnabled
        // 视觉反馈：禁用时略微变淡
        binding.ivRetry.alpha = if (error != null && !isRetryEnabled) 0.4f else 1.0f

        // Each bind replaces the listeners, so they always carry the localId of the item currently
        // bound.
        binding.ivRetry.setOnClickListener { onRetry(item.localId) }
        binding.ivRemove.setOnClickListener { onRemove(item.localId) }
    }

    /**
     * Cancels the pending show and clears the key so the reused holder starts hidden; boundKey is
     * kept, so the image is not reloaded for the same ref.
     */
    override fun onViewRecycled(holder: Holder) {
        holder.pendingRunnable?.let { holder.binding.loadingProgress.removeCallbacks(it) }
        holder.pendingRunnable = null
        holder.key = null
        holder.binding.loadingProgress.visibility = View.GONE
        super.onViewRecycled(holder)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<AttachmentState>,
        currentList: MutableList<AttachmentState>,
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Keeps state only for keys in the new list, so removed items and old task versions stop
        // holding entries.
        val liveKeys = currentList.mapTo(LinkedHashSet()) { "${it.localId}#${it.taskVersion}" }
        progressByKey.keys.retainAll(liveKeys)
        visibilityDeadlines.keys.retainAll(liveKeys)
    }

    companion object {
        /**
         * Synced returns 100; otherwise starts at 1, raises it for the original stage, then for
         * the thumbnail stage, each step only through maxOf, so a later stage never lowers an
         * earlier value.
         */
        fun estimateProgress(state: AttachmentState): Int {
            if (state.isSynced) {
                return 100
            }
            val source = state.identity.source
            var progress = 1

            when (val original = state.originalState) {
                is OriginalState.Missing -> progress = maxOf(progress, 2)
                is OriginalState.Materializing -> when (source) {
                    // DWARF materializing fills 5–50, and its upload then continues at 50–95,
                    // while a PHONE upload spans 5–95; example: 30 of 60 bytes gives 5 + 45*30/60
                    // = 27.
                    ImageSource.DWARF -> accumulateStageProgress(
                        progress = progress,
                        doneBytes = original.doneBytes,
                        totalBytes = original.totalBytes,
                        floor = 5,
                        ceiling = 50,
                    ) { progress = it }

                    else -> progress = maxOf(progress, 3)
                }

                is OriginalState.Uploading -> accumulateStageProgress(
                    progress = progress,
                    doneBytes = original.doneBytes,
                    totalBytes = original.totalBytes,
                    floor = if (source == ImageSource.PHONE) 5 else 50,
                    ceiling = 95,
                ) { progress = it }

                is OriginalState.Idle -> progress =
                    maxOf(progress, if (source == ImageSource.CLOUD) 4 else 96)

                is OriginalState.Ready -> progress =
                    maxOf(progress, if (source == ImageSource.CLOUD) 4 else 96)

                is OriginalState.Pending -> Unit
                is OriginalState.Failed -> Unit
            }

            // With the original Idle or Ready, non-cloud thumbnail work is placed at 97–99, above
            // the 96 given for the original.
            val hasOriginalUploadBase = state.originalState is OriginalState.Idle ||
                state.originalState is OriginalState.Ready
            // CLOUD thumbnails fill 5–85 while fetching and 86–95 while uploading; other sources
            // without an original base stay at 3 or unchanged.
            when (val thumbnail = state.thumbnailState) {
                is ThumbnailState.Fetching -> when (source) {
                    ImageSource.CLOUD -> accumulateStageProgress(
                        progress = progress,
                        doneBytes = thumbnail.doneBytes,
                        totalBytes = thumbnail.totalBytes,
                        floor = 5,
                        ceiling = 85,
                    ) { progress = it }

                    else -> progress = maxOf(progress, 3)
                }

                is ThumbnailState.Idle -> progress = maxOf(
                    progress,
                    when {
                        source == ImageSource.CLOUD -> 5
                        hasOriginalUploadBase -> 97
                        else -> 3
                    },
                )

                is ThumbnailState.Uploading -> when (source) {
                    ImageSource.CLOUD -> accumulateStageProgress(
                        progress = progress,
                        doneBytes = thumbnail.doneBytes,
                        totalBytes = thumbnail.totalBytes,
                        floor = 86,
                        ceiling = 95,
                    ) { progress = it }

                    else -> if (hasOriginalUploadBase) {
                        // Example: half the thumbnail bytes gives 97 + 2*50/100 = 98.
                        accumulateStageProgress(
                            progress = progress,
                            doneBytes = thumbnail.doneBytes,
                            totalBytes = thumbnail.totalBytes,
                            floor = 97,
                            ceiling = 99,
                        ) { progress = it }
                    }
                }

                is ThumbnailState.Empty -> Unit
                is ThumbnailState.Ready -> Unit
                is ThumbnailState.Failed -> Unit
            }

            // Keeps the result inside the range the progress bar is given.
            return progress.coerceIn(1, 100)
        }

        /**
         * Maps doneBytes onto floor..ceiling with truncating integer math; a null or non-positive
         * total yields the floor, and extra bytes are clamped to the ceiling, e.g. 150 of 100
         * bytes in 5–95 gives 95.
         */
        private inline fun accumulateStageProgress(
            progress: Int,
            doneBytes: Long,
            totalBytes: Long?,
            floor: Int,
            ceiling: Int,
            update: (Int) -> Unit,
        ) {
            val stageProgress = if (totalBytes != null && totalBytes > 0L) {
                (((ceiling - floor) * doneBytes) / totalBytes).toInt().coerceIn(0, ceiling - floor)
            } else {
                0
            }
            update(maxOf(progress, floor + stageProgress))
        }

        private val DIFF = object : DiffUtil.ItemCallback<AttachmentState>() {

            // Identity is localId alone, so a new taskVersion updates the same row instead of
            // replacing it.
            override fun areItemsTheSame(
                oldItem: AttachmentState,
                newItem: AttachmentState,
            ): Boolean = oldItem.localId == newItem.localId

            // Any field change, including progress bytes, rebinds the row.
            override fun areContentsTheSame(
                oldItem: AttachmentState,
                newItem: AttachmentState,
            ): Boolean = oldItem == newItem
        }
    }
}

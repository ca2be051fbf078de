/*
 * Feeds a chat RecyclerView through a multi-type adapter: each row is a ChatItem wrapping an
 * ItemType payload, and its view type is the payload's ViewType ordinal, negated for received rows
 * so one kind of message can have separate left and right layouts. A TextStream payload folds
 * incoming AiChatResBean chunks into cached text; callers extend it, refresh the row through
 * updateStreamingText or a rebind, and end with markLastStreamComplete, which switches the row to
 * Markdown. Markdown uses one lazily built Markwon, or TableRenderer into a container for pipe
 * tables. Long presses report the touch point recorded by an item touch listener, and speak-button
 * pulsing depends on state that markLastStreamComplete sets.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.databinding.HolderChatImageTextBinding
import com.belrorel.dwarflab.databinding.HolderChipGroupBinding
import com.belrorel.dwarflab.databinding.HolderTextErrorBinding
import com.belrorel.dwarflab.databinding.HolderTextFailedRightBinding
import com.belrorel.dwarflab.databinding.HolderTextLeftBinding
import com.belrorel.dwarflab.databinding.HolderTextLeftHistoryBinding
import com.belrorel.dwarflab.databinding.HolderTextRightBinding
import com.belrorel.dwarflab.databinding.HolderTextRightHistoryBinding
import com.belrorel.dwarflab.databinding.HolderTextStreamLeftBinding
import com.belrorel.dwarflab.databinding.HolderTextStreamRightBinding
import com.belrorel.dwarflab.databinding.HolderWelcomeBinding
import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.entity.EventType
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableTheme
import unnamed.AstroFeatureFlags
import unnamed.ColorRes
import unnamed.ResourceIds
import unnamed.TableRenderer
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class ChatAdapter : BaseMultiItemAdapter<ChatAdapter.ChatItem>() {
    /**
     * Built on first use by getMarkwon and then kept for the adapter's lifetime, so every binder
     * shares one instance and one table theme.
     */
    private var markwon: Markwon? = null

    /**
     * Creates the Markwon instance only while the cached one is null; later calls ignore their
     * context and return the same object, so the table theme is resolved once, from the first
     * context passed in.
     */
    fun getMarkwon(context: Context): Markwon {
        if (markwon == null) {
            // The cached instance and the table colors use the application context, not the
            // context of the row that happened to trigger the build.
            val appContext = context.applicationContext
            markwon = Markwon.builder(appContext)
                .usePlugin(TablePlugin.create { builder ->
                    configureTable(appContext, builder)
                })
                .build()
        }
        return markwon!!
    }

    /**
     * Converts dp to whole pixels by multiplying by the screen density and adding 0.5 before
     * truncating: at density 2.75 the 1 dp border becomes 3 px (from 3.25) and the 8 dp padding
     * becomes 22 px (from 22.5). Density comes from BaseApp.appContext, colors from the given
     * context.
     */
    private fun configureTable(context: Context, builder: TableTheme.Builder) {
        builder
            .tableBorderColor(ContextCompat.getColor(context, ColorRes.dl_color_on_surface_variant))
            .tableBorderWidth((1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
            .tableHeaderRowBackgroundColor(ContextCompat.getColor(context, ColorRes.dl_color_surface_container_highest))
            .tableCellPadding((8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
    }

    // Represents different types of items in the chat RecyclerView
    enum class ViewType {
        /**
         * Every view type registered in init is an ordinal of this enum, so reordering entries
         * changes which holder each row gets. No binder registers ordinal 0, and since negating 0
         * gives 0, only entries with a nonzero ordinal can have distinct left and right view
         * types.
         */
        Unknow,
        Error,                 // Error message
        Text,                  // Regular text message
        TextPending,           // Pending message (loading state)
        TextStream,            // Streaming text message
        TextHistory,           // Text message loaded from history
        Welcome,               // Welcome message
        ChipGroup,             // Group of selectable chips
        ImageText,            // 图片 + 文本消息
        FailedText,           // 仅文本的错误消息（无图片）
    }

    /**
     * One attached image of an ImageText message, shown by SentImageAdapter. As a data class, two
     * lists of equal ImageRef values compare equal, which the ImageText binder relies on when
     * deciding whether to rebuild its inner adapter.
     */
    data class ImageRef(
        val previewRef: String,
        val fromDevice: Boolean,
        val remoteThumbUrl: String? = null,
        val localFileRef: String? = null,
    )
    /**
     * Row payload; type is a ViewType ordinal that onItemViewType turns into the view type.
     * messageId is drawn per instance, so it stays fixed while this object lives, but the
     * replacement payloads made by replacePendingWithText, markItemFailed and retryItem,
     * data-class copies included, carry new ids.
     */
    sealed class ItemType(val type: Int) {
        // 稳定的消息 ID，用于 bindLongPress
        val messageId: String = java.util.UUID.randomUUID().toString()

        class ErrorPayload(val message: String) : ItemType(ViewType.Error.ordinal)

        class TextPayload(val text: String) : ItemType(ViewType.Text.ordinal)
        class PendingPayload : ItemType(ViewType.TextPending.ordinal)
        class ChipGroupPayload(val chips: List<String>) : ItemType(ViewType.ChipGroup.ordinal)

        class WelcomePayload(val text: String) : ItemType(ViewType.Welcome.ordinal)

        /**
         * message may be null: the left binder then renders empty text and its long press shows no
         * menu, while the right binder passes null to setText.
         */
        class TextHistoryPayload(val message: AiChatDetailBean.Message?) : ItemType(ViewType.TextHistory.ordinal)

        /**
         * failed decides which retry icon the binder shows; markItemFailed and retryItem flip it
         * through copy, keeping the text and the image list.
         */
        data class ImageText(
            val msg: String,
            val images: List<ImageRef>,
            val failed: Boolean = false,
            val clientMessageId: String = ""
        ) : ItemType(ViewType.ImageText.ordinal)
        /**
         * Sent text marked as failed: markItemFailed builds it from a TextPayload and retryItem
         * turns it back into one; it binds to the FailedText layout with a retry icon.
         */
        class FailedTextPayload(val message: String) : ItemType(ViewType.FailedText.ordinal)

        /**
         * Payload for streaming text messages
         *
         * Keeps its own copy of the response list, taken at creation time and replaced
         * through [updateDataIfExtended] or [forceUpdateData].
         */
        class TextStream(
            msg: List<AiChatResBean>,
            /** 会话 ID，用于校验响应是否属于当前会话 */
            var conversationId: String?,
        ) : ItemType(ViewType.TextStream.ordinal) {
            // Copy of the response list
            var snapshot = msg.toList()
            // Concatenated content of the Content events among the first lastProcessed snapshot
            // elements; null before the first fold and again after forceUpdateData.
            var cachedText: String? = null
            // How many snapshot elements have already been folded into cachedText, Content or not;
            // getDisplayText reads only the elements after this index.
            var lastProcessed: Int = 0
            // Set only by markStreamComplete; nothing in this class sets it back, not even
            // forceUpdateData, so a completed payload stays complete.
            var streamComplete: Boolean = false

            // Millisecond time of the last Markdown render, used by the 150 ms throttle in
            // shouldRenderNow; starting at 0 lets the first eligible check pass.
            private var lastRenderTime: Long = 0L

            // Memoized result of shouldSkip; null means it must be recomputed, and every change to
            // cachedText clears it.
            private var skipCache: Boolean? = null

            // Folds in only the elements added since the last call. Example: the snapshot holds 5
            // elements and lastProcessed is 3, so elements 3 and 4 are read, those whose event is
            // the Content type add their data.content (null counts as empty) to cachedText, and
            // lastProcessed becomes 5; a second call with no new elements returns the cache
            // without work. This stays consistent because updateDataIfExtended only accepts lists
            // that begin with the current snapshot, and forceUpdateData resets the counters.
            fun getDisplayText(): String {
                return try {
                    val listToRead: List<AiChatResBean> = snapshot
                    // If lastProcessed exceeded the list size, drop would return an empty list and
                    // the cached text is returned as is.
                    val newItems = listToRead.drop(lastProcessed)
                    if (newItems.isEmpty()) {
                        val result = cachedText.orEmpty()
                        AppLog.v("🔍 [getDisplayText] 无新增 newItems.isEmpty, cachedLen=${result.length}, lastProcessed=$lastProcessed, snapshotSize=${listToRead.size}")
                        return result
                    }
                    // Non-Content events are skipped here but still counted in lastProcessed
                    // below, so they are never read again.
                    val newContent = newItems
                        .filter { it.event == EventType.Content.type }
                        .joinToString("") { it.contentOf }
                    cachedText = cachedText.orEmpty() + newContent
                    lastProcessed = listToRead.size
                    // cachedText just changed, so the memoized inline-Markdown check is stale.
                    skipCache = null
                    val result = cachedText.orEmpty()
                    val newItemsCount = newItems.size
                    val contentItemsCount = newItems.count { it.event == EventType.Content.type }
                    // Keeps log lines short: text longer than 40 characters is logged as its first
                    // 20, three dots and its last 20.
                    val snippet = if (result.length <= 40) result else result.take(20) + "..." + result.takeLast(20)
                    AppLog.v("🔍 [getDisplayText] 有新增, newItemsCount=$newItemsCount, contentItems=$contentItemsCount, newContentLen=${newContent.length}, cachedLen=${result.length}, preview=$snippet")
                    result
                } catch (t: IndexOutOfBoundsException) {
                    val size = snapshot.size
                    val cached = cachedText.orEmpty()
                    AppLog.i("🚨 [GUARD] getDisplayText IndexOutOfBounds: privateList=${snapshot.javaClass.simpleName}@${snapshot.hashCode()} size=$size lastProcessed=$lastProcessed thread=${Thread.currentThread().name}")
                    cached
                }
            }

            /**
             * 当 [newList] 以当前 [snapshot] 的全部元素开头且更长时，用 [newList] 替换 [snapshot]
             *
             * @return true 表示 [newList] 是对 [snapshot] 的追加（两者都为空时也返回 true）
             */
            fun updateDataIfExtended(newList: List<AiChatResBean>): Boolean {
                // old snapshot
                val privateList = snapshot
                // The try covers index access into both lists; an IndexOutOfBoundsException is
                // logged and reported as not extended, leaving snapshot unchanged.
                return try {
                    // Two empty lists count as an extension, but there is nothing to copy, so
                    // snapshot is left as it is.
                    if (newList.isEmpty() && privateList.isEmpty()) {
                        return true
                    }
                    // An equal-length list is rejected even when identical. Example: with snapshot
                    // [a, b], passing [a, b] gives false, [a, b, c] gives true and becomes the
                    // snapshot, and [a, x, c] gives false with the snapshot unchanged.
                    if (newList.size <= privateList.size) {
                        return false
                    }
                    var allMatch = true
                    // Compares the shared prefix element by element with equals, stopping at the
                    // first mismatch.
                    for (i in privateList.indices) {
                        if (privateList[i] != newList[i]) {
                            allMatch = false
                            break
                        }
                    }
                    if (allMatch) {
                        // Stores a fresh list, so later changes to the caller's list do not reach
                        // the snapshot that getDisplayText reads incrementally.
                        snapshot = newList.toList()
                    }
                    allMatch
                } catch (t: IndexOutOfBoundsException) {
                    AppLog.i("🚨 [GUARD] updateDataIfExtended: snapshot=${privateList.javaClass.simpleName}@${privateList.hashCode()} size=${privateList.size} newListSize=${newList.size} thread=${Thread.currentThread().name}")
                    false
                }
            }

            // Returns true when the folded text contains inline Markdown per
            // containsInlineMarkdown. It looks only at cachedText, so elements getDisplayText has
            // not read yet do not count; the result is cached until cachedText changes.
            fun shouldSkip(): Boolean {
                val cache = skipCache
                if (cache != null) return cache
                val result = containsInlineMarkdown(cachedText.orEmpty())
                skipCache = result
                return result
            }

            /** 标记流完成 */
            fun markStreamComplete() {
                AppLog.i("✅ [markStreamComplete] 被调用，设置 streamComplete=true")
                // Once set, shouldRenderNow returns true on every call and both stream binder
                // paths render Markdown instead of plain text.
                streamComplete = true
            }

            /**
             * 公开方法：标记已渲染（重置节流计时）
             */
            fun markRenderedNow() {
                // Called by the left stream binder right after a Markdown render, so the 150 ms
                // gap counts from that render.
                lastRenderTime = System.currentTimeMillis()
            }

            /**
             * 判断是否应该立即渲染 Markdown
             * - 如果 streamComplete=true，立即渲染
             * - 遇到行内 Markdown 且距离上次渲染超过 150ms，立即渲染
             * - 其他情况返回 false（节流，等待下次）
             */
            fun shouldRenderNow(): Boolean {
                // 完成时立即渲染
                if (streamComplete) return true

                // Text without inline Markdown stays plain while streaming; it is only rendered as
                // Markdown once streamComplete is set.
                val skip = this.shouldSkip()
                if (!skip) return false

                // 节流控制：至少间隔 150ms
                val now = System.currentTimeMillis()
                // Example: last render at 1000 ms; a check at 1100 ms returns false, one at 1160
                // ms returns true and records 1160. This check moves lastRenderTime itself, in
                // addition to markRenderedNow.
                return if (now - lastRenderTime >= 150) {
                    lastRenderTime = now
                    true
                } else {
                    false
                }
            }

            // Extension to get content from AiChatResBean
            private val AiChatResBean.contentOf: CharSequence
                get() = data?.content.orEmpty()

            /**
             * 校验响应是否属于当前会话
             *
             * @param responseConversationId 从响应中解析出的 conversationId
             * @return true 表示可以更新 UI，false 表示应忽略（防串线）
             */
            fun matchesConversation(responseConversationId: String?): Boolean {
                // A null own id accepts any response; otherwise the ids must be equal, so with c1
                // stored, a response id of null or c2 is rejected.
                return this.conversationId?.let { it == responseConversationId } ?: true
            }

            /**
             * 强制使用新数据更新 payload
             * 清空 cachedText 缓存，重置 lastProcessed，确保从新数据重新计算
             */
            fun forceUpdateData(newList: List<AiChatResBean>) {
                // Replaces the snapshot outright, without the prefix check, and clears the fold
                // state so the next getDisplayText rebuilds the text from element 0.
                // streamComplete and lastRenderTime are kept.
                snapshot = newList.toList()
                cachedText = null
                lastProcessed = 0
                skipCache = null

                // 只在 conversationId 为 null 时才更新
                if (conversationId == null && newList.isNotEmpty()) {
                    // An id already set is never overwritten; a null id adopts the data.id of the
                    // first element when that element has one.
                    val firstId = newList.firstOrNull()?.data?.id
                    if (firstId != null) {
                        conversationId = firstId
                        AppLog.i("🔄 [forceUpdateData] 更新 conversationId: null -> $firstId")
                    }
                }
            }
        }
    }

    /**
     * The subclass, not the payload, picks the side: onItemViewType negates the type for
     * ReceivedItem, keeps it for SentItem, and uses it unchanged for ErrorItem, which therefore
     * lands on the Error layout.
     */
    sealed class ChatItem(val payload: ItemType) {
        class ReceivedItem(itemType: ItemType) : ChatItem(itemType)
        class SentItem(itemType: ItemType) : ChatItem(itemType)
        /**
         * Wraps the text in a new ErrorPayload, so the row binds through the Error view type
         * registered in init.
         */
        class ErrorItem(val msg: String) : ChatItem(ItemType.ErrorPayload(msg))
    }

    // Will listen to user actions like chip selection or retry
    var actionListener: OnActionListener? = null
        /**
         * Assignable only inside the adapter; callers set it through setOnActionListener.
         */
        private set

    /**
     * Screen coordinates of the press in progress, -1 when there is none; bindLongPress hands them
     * to onBubbleLongPress, so a long press with no recorded press reports -1.
     */
    private var pressRawX = -1
    private var pressRawY = -1

    // Records the raw touch position of the last press, used to place the long-press menu
    private val pressPositionListener = object : RecyclerView.SimpleOnItemTouchListener() {
        // Sees each touch event reaching the RecyclerView: coordinates are saved on ACTION_DOWN
        // and cleared on ACTION_UP or ACTION_CANCEL. A long click fires while the finger is still
        // down, so it still sees the saved point.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pressRawX = e.rawX.toInt()
                    pressRawY = e.rawY.toInt()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pressRawX = -1
                    pressRawY = -1
                }
            }
            // Returning false never intercepts, so scrolling and child clicks behave as if this
            // listener were absent.
            return false
        }
    }

    /**
     * Adapter position of the row whose speak button setPlaying animates, -1 for none; set by
     * markLastStreamComplete and updateSpeakingPosition.
     */
    private var speakingPosition = -1
    /**
     * setPlaying starts or stops the button animation only while this is true;
     * markLastStreamComplete sets it and resetStreamState clears it.
     */
    private var streamMarkedComplete = false  // Track if stream was marked complete
    /**
     * Last state given to setPlaying; a repeated value returns early there.
     */
    private var isPlaying = false
    /**
     * The button currently pulsing, so stopping works even when the row at speakingPosition is off
     * screen; cleared by stopSpeakAnimation.
     */
    private var speakAnimButton: View? = null

    private var isMarkdownEnabled = true


    /**
     * Registers one create and bind listener per view type. Left-side types are registered with a
     * negated ordinal and right-side or neutral ones with the plain ordinal, matching the
     * onItemViewType mapping below.
     */
    init {
        addItemType(ViewType.FailedText.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, FailedTextHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): FailedTextHolder {
                    val binding = HolderTextFailedRightBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )

                    return FailedTextHolder(binding)
                }

                override fun onBind(
                    holder: FailedTextHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    // Every binder checks the payload class and returns early on a mismatch,
                    // leaving the reused holder's views as they were.
                    if (payload !is ItemType.FailedTextPayload) {
                        return
                    }
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    holder.binding.messageText.text = payload.message
                    // bindingAdapterPosition is read when the icon is tapped, not at bind time, so
                    // the index stays right after rows above are inserted or removed.
                    holder.binding.retryIcon.setOnClickListener {
                        actionListener?.onRetryRequested(holder.bindingAdapterPosition)
                    }
                }
            })


        addItemType(ViewType.ImageText.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, ImageTextHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ImageTextHolder {
                    val binding = HolderChatImageTextBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return ImageTextHolder(binding)
                }

                override fun onBind(
                    holder: ImageTextHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.ImageText) {
                        return
                    }
                    // The image list doubles as the inner RecyclerView's tag, and the inner layout
                    // manager and adapter are rebuilt only when the list differs from it. Example:
                    // after markItemFailed copies the payload with failed set, the images compare
                    // equal and the existing SentImageAdapter is kept.
                    if (holder.binding.recyclerView.tag != payload.images) {
                        holder.binding.recyclerView.tag = payload.images
                        holder.binding.recyclerView.layoutManager =
                            LinearLayoutManager(
                                holder.binding.root.context, LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        holder.binding.recyclerView.adapter = SentImageAdapter(payload.images)
                    }
                    // An empty message hides the text card, leaving only the images.
                    if (payload.msg.isEmpty()) {
                        holder.binding.cardView.visibility = View.GONE
                    } else {
                        holder.binding.cardView.visibility = View.VISIBLE
                        holder.binding.textView.text = payload.msg
                        holder.binding.textView.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    }
                    // Retry icons by case: failed with text shows imageView beside the text,
                    // failed without text shows secondaryImageView, and a message that has not
                    // failed shows neither.
                    holder.binding.imageView.visibility =
                        if (payload.failed && payload.msg.isNotEmpty()) View.VISIBLE else View.GONE
                    holder.binding.secondaryImageView.visibility =
                        if (payload.failed.not() || payload.msg.isNotEmpty()) View.GONE else View.VISIBLE

                    // Both icons send the same retry request, with the position read at tap time.
                    holder.binding.imageView.setOnClickListener {
                        actionListener?.onRetryRequested(holder.bindingAdapterPosition)
                    }
                    holder.binding.secondaryImageView.setOnClickListener {
                        actionListener?.onRetryRequested(holder.bindingAdapterPosition)
                    }
                }
            })

        // Maps each row to its registered view type from the item's class and payload ordinal.
        // Example: a ReceivedItem with a TextPayload (ordinal 2) gives -2, the left text layout; a
        // SentItem with the same payload gives 2, the right one; an ErrorItem gives 1.
        onItemViewType { position, list ->
            // ReceivedItem 取反 -> 负数（左侧），SentItem 取原值 -> 正数（右侧）
            try {
                val item = getItem(position)
                when (item) {
                    is ChatItem.ReceivedItem -> -item.payload.type  // 左侧：负数
                    is ChatItem.SentItem -> item.payload.type  // 右侧：正数
                    else -> item?.payload?.type ?: 0
                }
            } catch (t: IndexOutOfBoundsException) {
                // A position outside the list is logged and mapped to view type 0.
                AppLog.i("🚨 [GUARD] onItemViewType: pos=$position listType=${list.javaClass.simpleName} listSize=${list.size} itemsType=${items.javaClass.simpleName} itemsSize=${items.size} thread=${Thread.currentThread().name}")
                0
            }
        }

        // The error row uses the plain Error ordinal; the chained addItemType calls continue from
        // here through the chip group.
        addItemType(ViewType.Error.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextErrorHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextErrorHolder {
                    val binding = HolderTextErrorBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )

                    return TextErrorHolder(binding)
                }

                override fun onBind(
                    holder: TextErrorHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.ErrorPayload) {
                        return
                    }
                    holder.binding.errorText.setTextColor(context.getColor(ColorRes.dl_color_on_surface_variant))
                    holder.binding.errorText.text = payload.message
                }
            }).addItemType(
            // 纯文本：左侧布局（负数 -Text）
            -ViewType.Text.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextLeftHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextLeftHolder {
                    val binding = HolderTextLeftBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextLeftHolder(binding)
                }

                override fun onBind(
                    holder: TextLeftHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    // Received text is rendered as Markdown after normalizeTableRows, straight
                    // into the TextView; unlike renderMarkdown there is no table container on this
                    // path.
                    val payload = item?.payload
                    if (payload !is ItemType.TextPayload) {
                        return
                    }
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_surface))
                    val markwon = getMarkwon(context)
                    markwon.setMarkdown(holder.binding.messageText, normalizeTableRows(payload.text))
                    // Hides the action row under the bubble on every bind, since holders are
                    // reused across rows.
                    hideBubbleView(holder, position, payload.text)

                    // Long press offers payload.text; the listener goes on the bubble card and,
                    // recursively, on the message text.
                    bindLongPress(payload.messageId, holder.binding.bubbleCard, { payload.text }, holder.binding.messageText)
                }
            }).addItemType(
            // 纯文本：右侧布局
            ViewType.Text.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextRightHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextRightHolder {
                    // Use ViewBinding to inflate the layout
                    val binding = HolderTextRightBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )

                    return TextRightHolder(binding)
                }

                override fun onBind(
                    holder: TextRightHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.TextPayload) {
                        return
                    }
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    // Sent text is shown as typed, with no Markdown and no long-press menu.
                    holder.binding.messageText.text = payload.text
                    // Right-float bubble: no long-click handling here
                }
            }).addItemType(
            // TextStream left: render current streamed content with Markdown when complete
            - ViewType.TextStream.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextStreamLeftHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextStreamLeftHolder {
                    // Use ViewBinding to inflate the layout
                    val binding = HolderTextStreamLeftBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextStreamLeftHolder(binding)
                }

                override fun onBind(
                    holder: TextStreamLeftHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    // Order: fold new chunks into text, hide the action row, wire long press, then
                    // choose plain text or Markdown from the stream and smart-Markdown flags.
                    val payload = item?.payload
                    if (payload !is ItemType.TextStream) {
                        return
                    }
                    holder.binding.text.setTextColor(context.getColor(ColorRes.dl_color_on_surface))
                    // getDisplayText advances the payload's fold state, so binding is also where
                    // newly arrived chunks get consumed.
                    val displayText = payload.getDisplayText()

                    // 诊断日志：追踪 payload 状态
                    val isBlank = displayText.isBlank()
                    val displayTextLen = displayText.length
                    val streamComplete = payload.streamComplete
                    val smartMarkdown = isSmartMarkdownEnabled()
                    val snippet = if (displayText.isBlank()) "" else if (displayText.length <= 40) displayText else displayText.take(20) + "..." + displayText.takeLast(20)
                    AppLog.v("🎨 [onBind TextStream] pos=$position, displayTextLen=$displayTextLen, isBlank=$isBlank, streamComplete=$streamComplete, smartMarkdown=$smartMarkdown${if (isBlank) "" else ", preview=$snippet"}")

                    hideBubbleView(holder, position, displayText.takeIf { !it.isBlank() })
                    // The provider calls getDisplayText at press time, so the menu gets the text
                    // folded by then rather than the text of this bind. Both the text view and the
                    // table container receive the listener, including views added to the container
                    // later.
                    bindLongPress(payload.messageId, holder.binding.bubbleCard, { payload.getDisplayText() }, holder.binding.text, holder.binding.markdownContainer)

                    // smartMarkdownEnabled starts false and nothing in this class assigns it, so
                    // this branch is the one taken: plain text while streaming, then a full
                    // Markdown render once the stream is complete.
                    if (!isSmartMarkdownEnabled()) {
                        val actualLen = displayText.length
                        // Blank text shows a three-dot placeholder so the bubble is never empty.
                        val setTextValue = if (displayText.isBlank()) "..." else displayText
                        val isPlaceholder = displayText.isBlank()
                        val setTextLen = setTextValue.length
                        if (payload.streamComplete) {
                            renderMarkdown(holder.binding.text, holder.binding.markdownContainer, context, setTextValue)
                            AppLog.v("✏️ [setMarkdown] pos=$position, setTextLen=$setTextLen, isPlaceholder=$isPlaceholder, actualLen=$actualLen, streamComplete=true${if (isPlaceholder) "" else ", preview=${if (setTextLen <= 40) setTextValue else setTextValue.take(20) + "..." + setTextValue.takeLast(20)}"}")
                        } else {
                            showPlainText(holder.binding.text, holder.binding.markdownContainer)
                            // While streaming, pipe tables are flattened by normalizeMarkdown so
                            // raw pipe characters and separator rows do not appear in partial
                            // output.
                            val normalizedText = normalizeMarkdown(setTextValue)
                            holder.binding.text.text = normalizedText
                            AppLog.v("📄 [setPlainText] pos=$position, setTextLen=${normalizedText.length}, isPlaceholder=$isPlaceholder, actualLen=$actualLen, streamComplete=false${if (isPlaceholder) "" else ", preview=${if (normalizedText.length <= 40) normalizedText else normalizedText.take(20) + "..." + normalizedText.takeLast(20)}"}")
                        }
                    } else if (payload.shouldRenderNow()) {
                        // Throttled path: renders when the stream is complete, or when inline
                        // Markdown is present and 150 ms have passed.
                        renderMarkdown(holder.binding.text, holder.binding.markdownContainer, context, if (displayText.isBlank()) "..." else displayText)
                        // Restarts the throttle from this render.
                        payload.markRenderedNow()
                        if (payload.streamComplete) {
                            AppLog.i("📝 [Markdown渲染完成] 文本长度=${displayText.length}")
                        } else {
                            val markedSnippet = if (displayText.length <= 40) displayText else displayText.take(20) + "..." + displayText.takeLast(20)
                            AppLog.d("📝 [Markdown渲染] 长度=${displayText.length}, 预览=$markedSnippet")
                        }
                    } else {
                        // Throttled out or no inline Markdown: shows the text as is, without the
                        // table flattening used in the other plain-text branch.
                        showPlainText(holder.binding.text, holder.binding.markdownContainer)
                        holder.binding.text.text = if (displayText.isBlank()) "..." else displayText
                        if (payload.streamComplete) {
                            AppLog.i("📄 [纯文本显示] 文本长度=${displayText.length}")
                        } else if (payload.shouldSkip()) {
                            val skippedSnippet = if (displayText.length <= 40) displayText else displayText.take(20) + "..." + displayText.takeLast(20)
                            AppLog.d("⏳ [节流跳过] 长度=${displayText.length}, 预览=$skippedSnippet")
                        }
                    }
                }
            }).addItemType(
            // Pending（等待）：右侧布局，显示等待动画
            ViewType.TextPending.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextRightHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextRightHolder {
                    val binding = HolderTextRightBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextRightHolder(binding)
                }

                override fun onBind(
                    holder: TextRightHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.PendingPayload) {
                        return
                    }

                    // Shown until the first animation frame replaces it 350 ms later.
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    holder.binding.messageText.text = "●●●"
                    startDotCycle(holder)
                }

                // Animates three dots on the pending bubble. The cleanup stored in the TextView's
                // tag is run first, so a reused holder never runs two loops or keeps a stale
                // attach listener.
                private fun startDotCycle(holder: TextRightHolder) {
                    val tv = holder.binding.messageText
                    (tv.tag as? Runnable)?.run()
                    // Frames advance 0, 1, 2, 0 and so on, one every 350 ms, with the hollow dot
                    // moving right.
                    val frames = arrayOf("○ ● ●", "● ○ ●", "● ● ○")
                    var frame = 0
                    // Posts to the main thread, where view updates must run.
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = object : Runnable {
                        override fun run() {
                            tv.text = frames[frame]
                            frame = (frame + 1) % frames.size
                            handler.postDelayed(this, 350)
                        }
                    }
                    handler.postDelayed(runnable, 350)
                    val callbackToRemove = runnable
                    // The loop reschedules itself forever; removing the callback on detach or on
                    // the next bind of this holder is what stops it.
                    val attachListener = object : android.view.View.OnAttachStateChangeListener {
                        // Reattaching does nothing, so a loop stopped by detach only restarts on
                        // the next bind.
                        override fun onViewAttachedToWindow(v: android.view.View) {}

                        override fun onViewDetachedFromWindow(v: android.view.View) {
                            handler.removeCallbacks(callbackToRemove)
                        }
                    }
                    holder.itemView.addOnAttachStateChangeListener(attachListener)
                    // This Runnable is the cleanup that the next startDotCycle call on the same
                    // holder runs before starting a new loop.
                    tv.tag = Runnable {
                        handler.removeCallbacks(callbackToRemove)
                        holder.itemView.removeOnAttachStateChangeListener(attachListener)
                    }
                }
            }).addItemType(
            // TextStream right: content should align to right via XML
            ViewType.TextStream.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextStreamRightHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextStreamRightHolder {
                    // Use ViewBinding to inflate the layout
                    val binding = HolderTextStreamRightBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextStreamRightHolder(binding)
                }

                override fun onBind(
                    holder: TextStreamRightHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.TextStream) {
                        return
                    }
                    holder.binding.text.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    val displayText = payload.getDisplayText()
                    // The right stream bubble shows the plain folded text, three dots when blank,
                    // with no Markdown or long press.
                    holder.binding.text.text = if (displayText.isBlank()) "..." else displayText
                    // Right stream bubble has no long-click
                }
            }).addItemType(
            // TextHistory left: AI response from history, render Markdown
            -ViewType.TextHistory.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextHistoryLeftHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextHistoryLeftHolder {
                    val binding = HolderTextLeftHistoryBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextHistoryLeftHolder(binding)
                }

                override fun onBind(
                    holder: TextHistoryLeftHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.TextHistoryPayload) {
                        return
                    }
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_surface))
                    // A null message renders as empty text.
                    val text = payload.message?.content.orEmpty()
                    // History replies use renderMarkdown, so a pipe table is laid out in the
                    // container instead of the TextView.
                    renderMarkdown(holder.binding.messageText, holder.binding.markdownContainer, context, text)
                    // The provider may return null; bindLongPress then shows no menu.
                    bindLongPress(payload.messageId, holder.binding.bubbleCard, { payload.message?.content }, holder.binding.messageText, holder.binding.markdownContainer)
                }
            }).addItemType(
            // TextHistory right: User message from history
            ViewType.TextHistory.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, TextHistoryRightHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): TextHistoryRightHolder {
                    // Use ViewBinding to inflate the layout
                    val binding = HolderTextRightHistoryBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return TextHistoryRightHolder(binding)
                }

                override fun onBind(
                    holder: TextHistoryRightHolder,
                    position: Int,
                    item: ChatItem?
                ) {
                    val payload = item?.payload
                    if (payload !is ItemType.TextHistoryPayload) {
                        return
                    }
                    holder.binding.messageText.setTextColor(context.getColor(ColorRes.dl_color_on_primary))
                    // Sent history messages show plain content, with null giving an empty view.
                    holder.binding.messageText.text = payload.message?.content
                    // Right float bubble: no long-click handling here
                }
            }).addItemType(
            // Welcome message: AI greeting
            -ViewType.Welcome.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, WelcomeHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): WelcomeHolder {
                    val binding = HolderWelcomeBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return WelcomeHolder(binding)
                }

                override fun onBind(holder: WelcomeHolder, position: Int, item: ChatItem?) {
                    val payload = item?.payload
                    if (payload !is ItemType.WelcomePayload) return
                    holder.binding.text.setTextColor(context.getColor(ColorRes.dl_color_on_surface))
                    holder.binding.text.text = payload.text
                    // The welcome text can be copied or spoken through the same long-press menu as
                    // replies.
                    bindLongPress(payload.messageId, holder.binding.bubbleCard, { payload.text }, holder.binding.text)
                }
            }).addItemType(
            // ChipGroup: selectable suggestions
            ViewType.ChipGroup.ordinal,
            object : OnMultiItemAdapterListener<ChatItem, ChipGroupHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ChipGroupHolder {
                    val binding = HolderChipGroupBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return ChipGroupHolder(binding)
                }

                override fun onBind(holder: ChipGroupHolder, position: Int, item: ChatItem?) {
                    val payload = item?.payload
                    if (payload !is ItemType.ChipGroupPayload) return
                    with(holder.binding.contentLayout) {
                        // Chips from an earlier bind of this holder are removed before the current
                        // list is added, so chips never pile up.
                        removeAllViews()
                        payload.chips.forEach { text ->
                            val chip =
                                com.google.android.material.chip.Chip(this@ChatAdapter.context).apply {
                                    this.text = text
                                    setOnClickListener {
                                        // Each chip reports its own label, captured when the chip
                                        // was created.
                                        actionListener?.onChipSelected(text)
                                    }
                                }
                            addView(chip)
                        }
                    }
                }
            })
    }

    /**
     * Each holder only exposes its view binding; binders reach their views through it, and the
     * view type decides which holder class a row gets.
     */
    class ChipGroupHolder(val binding: HolderChipGroupBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class WelcomeHolder(val binding: HolderWelcomeBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextErrorHolder(val binding: HolderTextErrorBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextLeftHolder(val binding: HolderTextLeftBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextRightHolder(val binding: HolderTextRightBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextStreamLeftHolder(val binding: HolderTextStreamLeftBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextStreamRightHolder(val binding: HolderTextStreamRightBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextHistoryLeftHolder(val binding: HolderTextLeftHistoryBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class TextHistoryRightHolder(val binding: HolderTextRightHistoryBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class ImageTextHolder(val binding: HolderChatImageTextBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class FailedTextHolder(val binding: HolderTextFailedRightBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    /**
     * 标记最后一条流式消息为完成状态
     *
     * @param recyclerView 用于获取 ViewHolder 并直接渲染 Markdown
     */
    fun markLastStreamComplete(recyclerView: RecyclerView?) {
        AppLog.v("🔔 [markLastStreamComplete] 被调用，准备标记最后一条流式消息完成, recyclerView=${recyclerView != null}")
        try {
            // Works on a copy of the items and acts only when the last one is a received
            // TextStream; any other last item is logged and skipped.
            val lastItem = items.toList().lastOrNull()
            if (lastItem is ChatItem.ReceivedItem && lastItem.payload is ItemType.TextStream) {
                // Completion is recorded on the payload first, so either path below, direct render
                // or rebind, renders Markdown.
                lastItem.payload.markStreamComplete()
                val displayText = lastItem.payload.getDisplayText()
                // Position of the last row, used both for the holder lookup and for the notify
                // call.
                val position = itemCount - 1
                AppLog.v("🔔 [markLastStreamComplete] 找到 TextStream, position=$position, displayTextLen=${displayText.length}, isBlank=${displayText.isBlank()}")

                // If the ViewHolder is available, update it directly
                val updateInPlace = run {
                    if (recyclerView == null) return@run false
                    // The holder is found only while the row is laid out; off screen the lookup
                    // gives null and the rebind path is used.
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    AppLog.v("🔔 [markLastStreamComplete] findViewHolderForAdapterPosition($position) = $holder")
                    // Renders Markdown into the visible holder without a rebind, then records this
                    // row as the speaking row so setPlaying can animate its button.
                    if (holder is TextStreamLeftHolder) {
                        val textToRender = if (displayText.isBlank()) "..." else displayText
                        renderMarkdown(holder.binding.text, holder.binding.markdownContainer, recyclerView.context, textToRender)
                        AppLog.v("📝 [markLastStreamComplete] ✅ 直接更新 ViewHolder，position=$position, setTextLen=${textToRender.length}, isPlaceholder=${displayText.isBlank()}")
                        streamMarkedComplete = true
                        speakingPosition = position
                        hideBubbleView(holder, position, displayText.takeIf { it.isNotBlank() })

                        return@run true
                    }
                    false
                }

                // No visible left-stream holder: the same flags are set and the row is rebound,
                // and onBind renders Markdown because streamComplete is now true.
                if (!updateInPlace) {
                    // Notify item change to trigger Markdown rendering in onBind
                    AppLog.v("🔔 [markLastStreamComplete] 通知 item 更新，position=$position, 走notifyItemChanged")
                    speakingPosition = position
                    streamMarkedComplete = true
                    notifyItemChanged(position)
                }
            } else {
                AppLog.w("⚠️ [markLastStreamComplete] 最后一条不是 TextStream 类型，跳过, lastItem=$lastItem")
            }
        } catch (t: IndexOutOfBoundsException) {
            // An out-of-range access while reading the items is logged and the call ends without
            // further changes.
            AppLog.v("🚨 [GUARD] markLastStreamComplete: itemsType=${items.javaClass.simpleName} itemsSize=${items.size} itemCount=$itemCount thread=${Thread.currentThread().name}")
        }
    }

    /**
     * 实时更新流式消息内容
     */
    fun updateStreamingText(recyclerView: RecyclerView): ItemType.TextStream? {
        // Targets only the last row, and returns null without touching anything when the list is
        // empty, its holder is not a visible left-stream holder, or its item is not a received
        // TextStream.
        val position = itemCount - 1
        if (position < 0) return null

        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder !is TextStreamLeftHolder) return null

        // getOrNull keeps a position past the list from throwing.
        val payload = items.getOrNull(position)?.let { item ->
            (item as? ChatItem.ReceivedItem)?.payload
        } as? ItemType.TextStream ?: return null

        // Folds new chunks, with three dots standing in for blank text.
        val displayText = payload.getDisplayText().ifBlank { "..." }

        // Updates the visible views directly, with no notify call: Markdown once complete,
        // otherwise plain text with pipe tables flattened, as the left stream binder does.
        if (payload.streamComplete) {
            renderMarkdown(holder.binding.text, holder.binding.markdownContainer, recyclerView.context, displayText)
            AppLog.v("✏️ [updateStreamingText] pos=$position, len=${displayText.length}, streamComplete=true")
        } else {
            showPlainText(holder.binding.text, holder.binding.markdownContainer)
            val normalizedText = normalizeMarkdown(displayText)
            holder.binding.text.text = normalizedText
            AppLog.v("📄 [updateStreamingText] pos=$position, len=${normalizedText.length}, streamComplete=false")
        }
        // Returns the payload whose text was just shown.
        return payload
    }

    fun replacePendingWithText(pendingItem: ItemType.PendingPayload, text: String?): ChatItem.SentItem? {
        // Matches by identity, so only the exact pending object passed in is found; another
        // PendingPayload instance does not match.
        val index = items.indexOfFirst {
            it.payload === pendingItem
        }
        if (index < 0) {
            AppLog.w("⚠️ replacePendingWithText: 未找到 pendingItem")
            return null
        }
        // Null or blank text drops the pending bubble and returns null.
        if (text.isNullOrBlank()) {
            removeAt(index)
            AppLog.w("⚠️ replacePendingWithText: 文本为空，移除占位气泡 at=$index")
            return null
        }
        // Removing and inserting at the same index puts the sent text where the pending dots were.
        // Example: a pending row at index 4 with text hi leaves a SentItem with TextPayload hi at
        // index 4.
        removeAt(index)
        val newItem = ChatItem.SentItem(ItemType.TextPayload(text))
        add(index, newItem)
        AppLog.i("✅ replacePendingWithText: 替换为正式文本 at=$index, len=${text.length}")
        return newItem
    }

    fun markItemFailed(position: Int): Boolean {
        // Only sent rows inside the list can be marked; anything else returns false with the list
        // unchanged.
        if (position < 0 || position >= items.size) return false
        val item = items[position]
        if (item !is ChatItem.SentItem) return false

        val payload = item.payload
        // Text becomes a FailedTextPayload, the FailedText layout with a retry icon; ImageText is
        // copied with failed set; any other payload returns false.
        val failedPayload = when (payload) {
            is ItemType.TextPayload ->
                ItemType.FailedTextPayload(payload.text)
            is ItemType.ImageText ->
                payload.copy(failed = true)
            else -> return false
        }
        // The row is replaced rather than edited in place; an exception during removal or
        // insertion is caught and reported as false.
        return runCatching {
            removeAt(position)
            add(position, ChatItem.SentItem(failedPayload))
            true
        }.getOrDefault(false)
    }

    fun resetStreamState() {
        // Stops setPlaying from animating until the next completion, and rebinds the row at
        // speakingPosition when it is still in range; speakingPosition itself is kept.
        streamMarkedComplete = false
        if (speakingPosition >= 0 && speakingPosition < itemCount) {
            notifyItemChanged(speakingPosition)
        }
    }

    fun retryItem(position: Int): ChatItem? {
        // Inverse of markItemFailed: only sent rows holding a FailedTextPayload or an ImageText
        // can be retried.
        if (position < 0 || position >= items.size) return null
        val item = items[position]
        if (item !is ChatItem.SentItem) return null
        val payload = item.payload
        // FailedTextPayload goes back to a TextPayload with the same text; ImageText is copied
        // with failed cleared, whether or not it had failed.
        val retryPayload = when (payload) {
            is ItemType.FailedTextPayload ->
                ItemType.TextPayload(payload.message)
            is ItemType.ImageText ->
                payload.copy(failed = false)
            else -> return null
        }
        // Returns the item now at that position, or null if the replacement threw.
        return runCatching {
            removeAt(position)
            add(position, ChatItem.SentItem(retryPayload))
            items.getOrNull(position)
        }.getOrNull()
    }

    /**
     * Normalizes table rows, then picks the renderer: with a container and a detected table, the
     * TextView is hidden and TableRenderer fills the container, returning true; otherwise the
     * container is hidden and Markwon renders into the TextView, returning false.
     */
    fun renderMarkdown(text: TextView, container: LinearLayout?, context: Context, markdown: String): Boolean {
        val normalized = normalizeTableRows(markdown)
        return if (container != null && TableRenderer.containsTable(normalized)) {
            text.visibility = View.GONE
            container.visibility = View.VISIBLE
            TableRenderer.render(container, getMarkwon(context), normalized, TableRenderer.createTheme(context))
            true
        } else {
            text.visibility = View.VISIBLE
            container?.visibility = View.GONE
            getMarkwon(context).setMarkdown(text, normalized)
            false
        }
    }

    /**
     * Shows the TextView and hides the container, removing any views an earlier table render left
     * in it.
     */
    fun showPlainText(text: TextView, container: LinearLayout?) {
        text.visibility = View.VISIBLE
        if (container != null) {
            container.visibility = View.GONE
            if (container.childCount > 0) container.removeAllViews()
        }
    }

    fun setMarkdownEnabled(enabled: Boolean) {
        isMarkdownEnabled = enabled
    }

    /**
     * Same effect as assigning actionListener, whose setter is private.
     */
    fun setOnActionListener(listener: OnActionListener?) {
        this.actionListener = listener
    }

    /**
     * Callbacks fired by the rows: chip taps, retry icon taps with the tapped row's adapter
     * position, and long presses with the bubble text and the recorded press point.
     */
    interface OnActionListener {
        /** User selected a suggestion chip */
        fun onChipSelected(text: String)

        /** User tapped retry icon on error item (index sourced from bindingAdapterPosition) */
        fun onRetryRequested(index: Int)

        /** 长按气泡弹出自定义复制/朗读菜单 */
        fun onBubbleLongPress(
            messageKey: String,
            text: String,
            anchor: View,
            touchRawX: Int,
            touchRawY: Int,
        )
    }

    /**
     * Set current playing state (used by message speak feature)
     * Only manage speak button animation when stream is complete
     */
    fun setPlaying(playing: Boolean, recyclerView: RecyclerView?) {
        // A repeated state is ignored. Stopping halts speakAnimButton if one is pulsing; beyond
        // that, the button at speakingPosition is only reached when the stream is marked complete
        // and that row is visible.
        if (isPlaying == playing) return
        isPlaying = playing
        if (!playing) speakAnimButton?.let { stopSpeakAnimation(it) }

        // Only manage speak button animation if stream is marked complete
        if (!streamMarkedComplete) return

        // Starting needs the speaking row on screen; its holder is looked up fresh each call.
        if (speakingPosition < 0 || speakingPosition >= itemCount || recyclerView == null) return

        // The holder is looked up on each call, so an off-screen speaking row gets no animation.
        val holder = recyclerView.findViewHolderForAdapterPosition(speakingPosition)
        if (holder is TextStreamLeftHolder) {
            val btnSpeak = holder.binding.btnSpeak
            if (playing) {
                startSpeakAnimation(btnSpeak)
            } else {
                stopSpeakAnimation(btnSpeak)
            }
        }
    }

    /** Rebinds the rows [recyclerView] shows now. */
    fun refreshVisibleItems(recyclerView: RecyclerView?) {
        // Only a LinearLayoutManager is handled; any other manager, or a null view, returns at
        // once.
        val lm = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // Example: visible rows 3 to 7 rebind 5 items starting at 3. An empty list reports -1 and
        // nothing is notified.
        if (first >= 0 && last >= first) notifyItemRangeChanged(first, last - first + 1)
    }

    /**
     * Moves the speaking position and refreshes the item previously at it
     */
    fun updateSpeakingPosition(newPosition: Int) {
        val oldPosition = speakingPosition
        speakingPosition = newPosition
        // The old row is rebound only when it existed, is in range and differs from the new
        // position; the new row is not rebound here.
        if (oldPosition >= 0 && oldPosition < itemCount && oldPosition != newPosition) {
            notifyItemChanged(oldPosition)
        }
    }

    /**
     * Pulsing scale/alpha animation on the speak button while playing
     */
    fun startSpeakAnimation(btnSpeak: View) {
        // The tag flag keeps a second call from starting another animator on the same button.
        if (btnSpeak.getTag(ResourceIds.tag_speak_animating) == true) return
        btnSpeak.setTag(ResourceIds.tag_speak_animating, true)
        // Each pass runs 600 ms from 0.7 to 1.0 and back again, repeating until cancelled.
        val animator = ValueAnimator.ofFloat(0.7f, 1.0f)
        animator.duration = 600L
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Float
            btnSpeak.scaleX = value
            btnSpeak.scaleY = value
            // Maps the scale range onto alpha 0.6 to 1.0: a value of 0.7 gives 0.6, 0.85 gives
            // 0.8, and 1.0 gives 1.0.
            btnSpeak.alpha = (value - 0.7f) / 0.3f * 0.4f + 0.6f
        }
        // The animator is kept on the view so stopSpeakAnimation can cancel it from the view
        // alone.
        btnSpeak.setTag(ResourceIds.tag_speak_animator, animator)
        speakAnimButton = btnSpeak
        animator.start()
    }

    /**
     * Cancels the stored animator, clears the flag and puts scale and alpha back to 1, so the
     * button looks idle even when the cancel lands mid-pulse.
     */
    fun stopSpeakAnimation(btnSpeak: View) {
        (btnSpeak.getTag(ResourceIds.tag_speak_animator) as? ValueAnimator)?.cancel()
        if (speakAnimButton === btnSpeak) speakAnimButton = null
        btnSpeak.setTag(ResourceIds.tag_speak_animating, false)
        btnSpeak.scaleX = 1.0f
        btnSpeak.scaleY = 1.0f
        btnSpeak.alpha = 1.0f
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The press recorder lives as long as the adapter is attached; the matching removal is in
        // onDetachedFromRecyclerView.
        recyclerView.addOnItemTouchListener(pressPositionListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnItemTouchListener(pressPositionListener)
        // Clears the last press so a later attach does not report a stale point.
        pressRawX = -1
        pressRawY = -1
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Helper to set long-click listener on a view and recursively attach
     * the same listener to its child views so that long-pressing children
     * (e.g., the TextView inside a bubble) will also trigger the callback.
     */
    fun bindLongClick(view: View, listener: View.OnLongClickListener) {
        // Sets the listener on the view and on every descendant present now. Example: a card
        // holding a LinearLayout that holds two TextViews gets four calls. Views added later are
        // not covered unless a hierarchy listener calls this again, as bindLongPress does.
        view.setOnLongClickListener(listener)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                bindLongClick(view.getChildAt(i), listener)
            }
        }
    }

    // 隐藏气泡下方的操作行
    private fun hideBubbleView(holder: RecyclerView.ViewHolder, position: Int, text: String?) {
        // Only the left text and left stream holders have an action row; other holders are left as
        // they are.
        val bubble: View? = when (holder) {
            is TextStreamLeftHolder -> holder.binding.actionsRow
            is TextLeftHolder -> holder.binding.actionsRow
            else -> null
        }
        bubble?.visibility = View.GONE
    }

    /**
     * 长按气泡：文本非空且功能开启时，通过 onBubbleLongPress 回调弹出复制/朗读菜单
     */
    fun bindLongPress(
        messageKey: String,
        anchor: View,
        textProvider: () -> String?,
        vararg surfaces: View,
    ) {
        // Text is read when the press happens. The menu needs non-blank text and
        // AstroFeatureFlags.basicEnabled; the listener returns true either way, so the long press
        // is consumed even when no menu appears.
        val listener = View.OnLongClickListener { v ->
            val text = textProvider()?.takeIf { it.isNotBlank() }
            if (text != null && AstroFeatureFlags.basicEnabled) {
                AppLog.v("👆 长按 AI 气泡弹出复制/朗读菜单, textLen=${text.length}")
                actionListener?.onBubbleLongPress(
                    messageKey, text, anchor, pressRawX, pressRawY,
                )
            }
            true
        }

        // The anchor gets the listener itself; its children get it only if they are among the
        // surfaces.
        anchor.setOnLongClickListener(listener)
        for (surface in surfaces) {
            bindLongClick(surface, listener)
            if (surface is ViewGroup) {
                // A ViewGroup holds one hierarchy listener, so a rebind replaces the earlier one.
                // Direct children added later get the long-click listener, and bindLongClick
                // extends it to their descendants.
                surface.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        bindLongClick(child, listener)
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {}
                })
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so the value is shared by every ChatAdapter instance.
         */
        private var smartMarkdownEnabled = false

        fun isSmartMarkdownEnabled(): Boolean {
            return smartMarkdownEnabled
        }

        /**
         * Alternatives: text wrapped in double asterisks, double underscores, single asterisks or
         * single underscores, backtick-quoted code, one or more hash marks followed by whitespace,
         * and a triple-backtick fence. Without DOTALL the lazy pairs only match within one line,
         * and any two underscores on a line count, so a_b_c matches too.
         */
        private val inlineMarkdownRegex = Regex(
            """(\*\*.*?\*\*|__.*?__|\*.*?\*|_.*?_|`[^`]+`|#+\s|```)"""
        )

        /**
         * 判断文本是否包含行内 Markdown 语法（粗体、斜体、行内代码、标题、代码块）
         */
        fun containsInlineMarkdown(text: String): Boolean =
            inlineMarkdownRegex.containsMatchIn(text)

        // Pre-compiled regex for pipe table normalization
        private val tableLineRegex = Regex("^\\s*\\|.*$", RegexOption.MULTILINE)
        /**
         * Matches a whole line that starts, after spaces or tabs, with a pipe followed only by
         * dashes, colons, pipes, spaces or tabs, such as |---|:--:|. tableLineRegex above matches
         * any line starting with a pipe.
         */
        private val tableSeparatorRegex =
            Regex("^[ \\t]*\\|[-:| \\t]+\\|?[ \\t]*$", RegexOption.MULTILINE)

        /**
         * 将管道表格转为纯文本：去掉分隔符行，表格行中的 | 替换为空格，合并多余空行
         */
        fun normalizeMarkdown(input: String): String {
            // Text with no line starting with a pipe is returned unchanged, not even trimmed.
            if (!tableLineRegex.containsMatchIn(input)) return input
            // Separator lines become empty lines; the newline collapse below shrinks the runs they
            // leave.
            val withoutSeparators = tableSeparatorRegex.replace(input, "")
            // Every pipe on a table line becomes a space: | a | b | turns into two spaces, a,
            // three spaces, b, two spaces.
            val flattened = tableLineRegex.replace(withoutSeparators) { match ->
                match.value.replace(Regex("\\|"), " ")
            }
            // Three or more newlines shrink to two and the whole result is trimmed. Example: Hi, |
            // a | b |, |---|---| and | 1 | 2 | on four lines come out as Hi, the flattened header,
            // an empty line where the separator was, and the flattened row with its trailing
            // spaces trimmed.
            return Regex("\n{3,}").replace(flattened, "\n\n").trim()
        }

        /**
         * 在紧跟普通文本的表格行前补一个换行，使表格与前文分开
         */
        fun normalizeTableRows(input: String): String {
            // No pipe anywhere means there is nothing to separate.
            if (!input.contains('|')) return input
            var i = 0
            // split keeps a trailing empty piece and a newline is written only between pieces, so
            // text needing no insertions comes back unchanged.
            val lines = input.split('\n')
            val sb = StringBuilder(input.length + 16)
            while (i < lines.size) {
                val line = lines[i]
                // A table row is recognized by a trailing pipe after trimming.
                val needsPipe = line.trim().endsWith("|")
                if (i > 0 && needsPipe) {
                    val prev = lines[i - 1]
                    // Example: a line Result: followed by | a | b | gains an empty line between
                    // them, separating the row from the text before it. A blank line or another
                    // table row before it adds nothing.
                    if (!prev.trim().endsWith("|") && !prev.isBlank()) {
                        sb.append('\n')
                    }
                }
                sb.append(line)
                if (i < lines.size - 1) {
                    sb.append('\n')
                }
                i++
            }
            return sb.toString()
        }
    }
}

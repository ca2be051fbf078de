package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import unnamed.VaLogger

/**
 * 保证聊天列表中末条 ITEM 是与当前会话匹配的 TextStream。
 *
 * 逻辑：
 * 1. [ChatDialogController.chatItems] 末条是 TextStream 且 conversationId 匹配 →
 *    force-update data，未完成时标记完成
 * 2. 末条为空、不是 TextStream 或 conversationId 不匹配 → 创建新 TextStream 并标记完成，追加到末尾
 *
 * @property conversationId 目标会话的 conversationId，用于判断已有 TextStream 是否匹配
 * @property chatList 响应数据列表
 */
class EnsureTextStreamAction(
    private val conversationId: String,
    private val chatList: List<AiChatResBean>
) {
    fun ensure() {
        // Only the last item is checked; a matching TextStream further up is ignored. An empty
        // list yields null here.
        val hasTextStream = ChatDialogController.chatItems.lastOrNull()?.let {
            (it as? ChatAdapter.ChatItem.ReceivedItem)?.payload as? ChatAdapter.ItemType.TextStream
        }?.takeIf { it.matchesConversation(conversationId) }

        // In both branches the stream ends complete, so callers can rely on it being finished.
        if (hasTextStream != null) {
            hasTextStream.forceUpdateData(chatList)
            if (!hasTextStream.streamComplete) {
                hasTextStream.markStreamComplete()
            }
            VaLogger.dialogInfo("ensureResponseInAdapterList: 更新已有 TextStream (size=${chatList.size}, complete=true)")
        } else {
            // This is appended even if an older stream for the same conversation exists earlier in
            // the list.
            val payload = ChatAdapter.ItemType.TextStream(chatList, conversationId)
            payload.markStreamComplete()
            ChatDialogController.chatItems.add(ChatAdapter.ChatItem.ReceivedItem(payload))
            VaLogger.dialogInfo("ensureResponseInAdapterList: 新建 TextStream (size=${chatList.size}, complete=true)")
        }
    }
}

/*
 * Fetches the detail of the first chat in the server's chat list, using two requests in sequence.
 * When insertIntoList is set, it also prepends that chat's messages to
 * ChatDialogController.chatItems and fires the item-added callback. load runs the fetch through
 * HttpRequester.executeCachedDefault and turns failures into a logged null, except cancellation.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.voiceassistant.ui.fragment.ChatItemMapper
import unnamed.HttpRequester
import unnamed.VaLogger
import java.util.concurrent.CancellationException

/**
 * 加载历史对话列表与详情的复合操作。
 *
 * 流程：
 * 1. 调 [NetHttpApi.chatList] 拉列表 → 取首个 chatId
 * 2. 用首个 chatId 调 [NetHttpApi.chatDetail] 拉详情
 * 3. 若 [insertIntoList] 为 true，将详情的消息列表转换为 ChatItem 头插到本地列表
 * 4. 返回带 conversationId 的 [AiChatDetailBean]
 *
 * 失败策略：记录日志后返回 null；取消异常继续抛出。
 *
 * @property insertIntoList 是否将历史消息头插到本地列表
 */
class LoadChatHistoryAction(private val insertIntoList: Boolean) {

    class LoadChatHistoryFetch(private val insertIntoList: Boolean) {
        suspend fun invokeApi(api: NetHttpApi): AiChatDetailBean {
            val listResp = api.chatList()
            // Only the first list entry is used; a null list, an empty list and a null chatId all
            // leave this null.
            val firstChatId = listResp.chatList?.firstOrNull()?.chatId
            if (firstChatId.isNullOrBlank()) {
                // A blank or missing id returns an all-null bean without calling chatDetail or
                // touching the list, so callers get a non-null result here, not null.
                return AiChatDetailBean(null, null, null)
            }
            val detail = api.chatDetail(firstChatId)

            // 头插历史到本地列表 (可选)
            if (insertIntoList) {
                detail.messageList?.let { messages ->
                    val historyItems = messages.map { ChatItemMapper.toChatItem(it) }
                    // Index 0 keeps messageList order ahead of the existing items, e.g. two
                    // existing items plus three messages give five with the messages first.
                    ChatDialogController.chatItems.addAll(0, historyItems)
                    ChatDialogController.itemAddedCallback()?.invoke()
                }
            }

            // The returned copy gets firstChatId as its first constructor argument, tying the
            // result to the id used for the detail request.
            return detail.copy(firstChatId)
        }
    }

    suspend fun load(): AiChatDetailBean? = runCatching {
        HttpRequester.executeCachedDefault(LoadChatHistoryFetch(insertIntoList)::invokeApi)
    }.onFailure {
        // Rethrowing keeps coroutine cancellation propagating instead of becoming a null result.
        if (it is CancellationException) throw it
        VaLogger.logVaError("历史加载失败: ${it.message}", it)
    }.getOrNull()
}

/*
 * Holds a list of chat summaries, with every field nullable, alongside a hasMore flag.
 */
package com.belrorel.dwarflab.entity

data class AiChatListBean(
    val chatList: List<Chat>?,
    val hasMore: Boolean?
) {
    data class Chat(
        val chatId: String?,
        val chatSeqId: Int?,
        val createdAt: String?,
        val title: String?,
        val updatedAt: String?
    )
}

/*
 * Models one chat's detail as nested nullable values: the chat holds messages, each message may
 * hold structured content, and that content wraps image and thumbnail addresses in Url objects.
 */
package com.belrorel.dwarflab.entity

data class AiChatDetailBean(
    val chatId: String?,
    val hasMore: Boolean?,
    val messageList: List<Message>?
) {
    data class Message(
        val content: String?,
        val createdAt: String?,
        val messageId: String?,
        val messageSeqId: Int?,
        val role: String?,
        val contentJson: ContentJson? = null
    ) {
        /**
         * Every field here defaults to null, so a ContentJson can be built with no arguments.
         */
        data class ContentJson(
            val text: String? = null,
            val image: List<Url>? = null,
            val thumbnail: List<Url>? = null,
            val ttsLanguage: String? = null
        ) {
            data class Url(
                val url: String? = null
            )
        }
    }
}

/*
 * Chat creation response; every field is nullable, so callers must check each one.
 */
package com.belrorel.dwarflab.entity

data class NewChatResp(
    val chatId: String?,
    val chatSeqId: Int?,
    val createdAt: String?,
    val updatedAt: String?
)

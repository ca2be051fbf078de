/*
 * Bundles one state report: nullable chat, device and app details plus a report time.
 */
package com.belrorel.dwarflab.entity

data class RuntimeStateBean(
    val chatId: String?,
    val payloadVersion: String = "1.0",
    val deviceStateInfo: String?,
    val appStateInfo: AppStateInfo?,
    val reportedAt: Long,
    val metadata: Map<String, Any> = emptyMap()
) {
    /**
     * Nested app details; platform defaults to android, email to null.
     */
    data class AppStateInfo(
        val appVersion: String,
        val language: String,
        val userEmail: String? = null, // 用户标识
        val platform: String = "android"
    )
}

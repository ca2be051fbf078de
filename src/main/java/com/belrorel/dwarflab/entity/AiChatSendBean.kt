/*
 * Data model for one outgoing AI chat request: chat id, plain message, an optional list of content
 * blocks, and an Extra with device state, time zone, location and app info.
 */
package com.belrorel.dwarflab.entity

data class AiChatSendBean(
    val chatId: String?,
    val extra: Extra?,
    val message: String?,
    val content: List<ContentBlock>? = null
) {
    data class Extra(
        val deviceStateInfo: String?,
        val timeZone: String?,
        val location: Location?,
        val appInfo: AppInfo?
    ) {
        data class Location(
            val lat: String,
            val lon: String,
            val cityName: String? = null
        )
        data class AppInfo(
            val appVersion: String,
            val language: String
        )
    }
    /**
     * Marker type that lets TextBlock and ImageBlock share the content list; each block carries a
     * default type tag.
     */
    interface ContentBlock
    data class TextBlock(
        val type: String = "input_text",
        val text: String
    ) : ContentBlock
    /**
     * Holds two UrlObj values, the full image and its thumbnail.
     */
    data class ImageBlock(
        val type: String = "input_image",
        val image: UrlObj,
        val thumbnail: UrlObj
    ) : ContentBlock

    data class UrlObj(
        val url: String
    )
}

/*
 * Holds the immutable fields of one publish: text, cover, image URLs and size, location, panorama
 * data, video and a type code.
 */
package com.belrorel.dwarflab.data.bean.photonverse

data class PhotonVersePublishBean(
    val content: String,
    val coverUrl: String,
    val groupId: Int,
    val imageAssets: ImageAssets,
    val imagesUrl: List<String>,
    val imgHeight: Int,
    val imgWidth: Int,
    val ipLocation: String,
    val panoramaShareInfo: PanoramaShareInfo,
    val panoramaUrl: String,
    val poiName: String,
    val title: String,
    val type: Int,
    val videoUrl: String
)

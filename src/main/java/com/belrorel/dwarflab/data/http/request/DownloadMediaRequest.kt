/*
 * Wraps a list of album MediaItemInfo records under datas as a BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo

data class DownloadMediaRequest(
    val datas: List<MediaItemInfo>
): BaseRequest

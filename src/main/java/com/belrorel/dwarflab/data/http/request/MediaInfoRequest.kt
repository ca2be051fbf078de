/*
 * Carries a media type code with a page index and page size as a BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class MediaInfoRequest(
    val mediaType: Int,
    val pageIndex: Int,
    val pageSize: Int
): BaseRequest

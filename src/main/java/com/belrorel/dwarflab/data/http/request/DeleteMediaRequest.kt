/*
 * Wraps a list of DeleteMediaItem entries under datas, tagged as a BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class DeleteMediaRequest(
    val datas: List<DeleteMediaItem>
): BaseRequest

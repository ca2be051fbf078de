/*
 * Groups DeleteFitsItem entries under the field datas, tagged as a BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class DeleteFitsRequest(
    val datas: List<DeleteFitsItem>
): BaseRequest

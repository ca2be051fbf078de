/*
 * Carries a media type, file path, file name and an isSuccess flag.
 */
package com.belrorel.dwarflab.data.http.response

data class DeleteMediaItemResp(
    val mediaType: Int,
    val filePath: String,
    val fileName: String,
    val isSuccess: Boolean
)

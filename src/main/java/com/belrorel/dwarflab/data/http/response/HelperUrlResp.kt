/*
 * Wraps a nullable list of HelperUrlInfo tag/value entries for help links.
 */
package com.belrorel.dwarflab.data.http.response

data class HelperUrlResp(
    val helpUrls : List<HelperUrlInfo>?
)

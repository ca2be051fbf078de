/*
 * Pairs a nullable tag with a nullable value; either may be absent.
 */
package com.belrorel.dwarflab.data.http.response

data class HelperUrlInfo(
    val tag: String?,
    val value: String?
){
}

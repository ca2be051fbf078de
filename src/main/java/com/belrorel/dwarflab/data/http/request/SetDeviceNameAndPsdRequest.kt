/*
 * Request body carrying an integer mode plus an old and new string value.
 */
package com.belrorel.dwarflab.data.http.request

data class SetDeviceNameAndPsdRequest(
    val mode: Int,
    val oldValue: String,
    val newValue: String
) : BaseRequest

/*
 * Carries a single directory path, srcDir, as a class tagged with BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class AstroFitsRequest(
    val srcDir: String
): BaseRequest

/*
 * A plain value holder for three non-null strings: profile, region and location.
 */
package com.belrorel.lib_base.data.bean

data class ServerInfo(
    val profileActive: String,
    val region: String,
    val serverLocation: String
)

/*
 * Describes one FITS file. The preview address joins the device address with the relative url and
 * is empty when url is missing, which is also when the entry cannot be selected.
 */
package com.belrorel.dwarflab.data.bean.album

import unnamed.IpConfigManager

data class AstroFitsInfo(
    val url: String?,
    val isFailed: Boolean,
    val filePath: String,
) {
    val previewUrl: String
        get() {
            return if (url.isNullOrEmpty()) {
                ""
            } else {
                "http://${IpConfigManager.getInstance().getIpAddress()}$url"
            }
        }

    val isSelectable: Boolean get() = !url.isNullOrEmpty()
}

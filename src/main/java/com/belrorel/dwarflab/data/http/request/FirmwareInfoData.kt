/*
 * Wraps exactly one FirmwareInfo under the field data. It does not implement BaseRequest.
 */
package com.belrorel.dwarflab.data.http.request

data class FirmwareInfoData(
    var data: FirmwareInfo
)

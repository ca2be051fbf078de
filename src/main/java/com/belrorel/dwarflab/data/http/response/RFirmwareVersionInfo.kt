/*
 * Carries firmware version details: an id, system and regular versions, notes, download links,
 * type, timestamps, an md5 and a file name. @Parcelize lets it pass between Android components.
 * md5 and file_name have no defaults, so callers must supply them, possibly as null.
 */
package com.belrorel.dwarflab.data.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RFirmwareVersionInfo(
    var id: Int = 0,
    var system_version: String = "",
    var version: String = "",
    var content: String = "",
    var system_content: String = "",
    var link: String = "",
    var system_link: String = "",
    var type: String = "",
    var created_at: String = "",
    var updated_at: String = "",
    var md5: String?,
    var file_name: String?
) : Parcelable

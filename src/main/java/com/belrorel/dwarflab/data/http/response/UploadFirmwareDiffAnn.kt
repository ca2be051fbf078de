/*
 * Groups integer result codes for firmware upload and related device operations as constants in an
 * annotation's companion object. Zero means success, and most failure codes are negative. The
 * values are not declared in numeric order, so match them by name rather than by position.
 */
package com.belrorel.dwarflab.data.http.response

/**
 * SOURCE retention keeps uses of this annotation out of compiled output, and const values are
 * inlined wherever they are referenced.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UploadFirmwareDiffAnn {
    companion object {
        const val HTTP_OK = 0
        const val HTTP_FILE_NOT_EXIST = -1
        const val HTTP_INVAID_PARAM = -2
        const val HTTP_CHECK_MD5_ERROR = -3
        const val HTTP_PARSE_JSON_ERROR = -4
        const val HTTP_SET_DEVICE_NAME_PASSWORD_FAILED = -5
        const val HTTP_SET_DEVICE_NAME_OLD_PASSWORD_ERROR = -6
        const val HTTP_DEVICE_NOT_MATCH = -7
        const val HTTP_INSUFFICIENT_SYSTEM_SPACE = -8
        const val HTTP_UPGRADE_POWER_TOO_LOW = -9
        const val HTTP_UPGRADE_FIRMWARE_VERSION_ERROR = -10
        const val HTTP_DEVICE_BUSY = -16
        const val HTTP_RAM_INSUFFICIENT = -17
        const val HTTP_DEVICE_UPGRADE_LOCAL_FULL_PACKAGE_NOT_EXIST = -15
        const val HTTP_PACKAGE_TYPE_MISMATCH = -20
        const val HTTP_ROOTFS_INSTALLER_FAILED = -19
        const val HTTP_INSUFFICIENT_STORAGE_FOR_UPGRADE = -21
        const val HTTP_NEED_MOBILE_RETRY = -24
        const val HTTP_STATE_RESTORE_FAILED = -25
        const val HTTP_UNKNOWN_FAILED_NEED_SUPPORT = -26
        const val HTTP_IDEMPOTENT_APPLIED = 27
        const val HTTP_CONCURRENT_CONTROL = -28
        const val HTTP_UNKNOWN_ERROR_A = -22
        const val HTTP_UNKNOWN_ERROR_B = -23
        const val HTTP_FILE_WRITE_FAILED = -103
        const val HTTP_UPGRADE_REQUEST_FAILED = -104
        const val HTTP_GET_DOWNLOAD_FILE_FAILED = -102
    }
}

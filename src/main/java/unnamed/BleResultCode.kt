/*
 * Maps signed integer result codes from a Bluetooth peer to enum constants and then to localized
 * messages. `fromCode` turns a raw code into a constant, and `getErrMsg` picks a string resource
 * for it. Codes with no dedicated string fall back to a generic message that embeds the number.
 */
package unnamed

import android.content.Context
import com.belrorel.dwarflab.R

/**
 * 蓝牙操作结果枚举
 */
enum class BleResultCode(val code: Int) {
    /**
     * The only positive code. It is also what `fromCode` returns for any value that no constant
     * declares.
     */
    UNKNOWN(1),
    BLE_OK(0),
    BLE_PASSWORD_ERROR(-1),
    BLE_MESSAGE_MALLOC_ERROR(-2),
    BLE_MESSAGE_PARSE_ERROR(-3),
    BLE_MESSAGE_CRC_ERROR(-4),
    BLE_WIFI_CONFIGING(-5),
    BLE_WIFI_CONFIGED(-6),
    BLE_GET_WIFI_LIST_ERROR(-7),
    BLE_WIFI_STA_PASSWORD_EMPTY(-8),
    BLE_WIFI_STA_PASSWORD_ERROR(-9),
    BLE_WIFI_SET_SSID_PSD_ERROR(-10),
    BLE_WIFI_RESET_WAITING(-11),
    BLE_WIFI_RESET(-12),
    BLE_GET_SYSTEM_INFO_ERROR(-13),
    BLE_RECEIVE_FRAME_HEAD_ERROR(-14),
    BLE_RECEIVE_FRAME_TAIL_ERROR(-15),
    BLE_CHECK_FILE_NOT_EXIST(-16),
    BLE_CHECK_FILE_MD5_ERROR(-17),
    BLE_WIFI_RESET_FAILED(-18),
    BLE_WIFI_STA_CTRL_NETWORK_NOT_FOUND(-19),
    BLE_WIFI_STA_CTRL_EVENT_ASSOC_REJECT(-20),
    BLE_WIFI_STA_CTRL_EVENT_AUTH_REJECT(-21),
    BLE_WIFI_STA_CTRL_EVENT_TERMINATING(-22),
    BLE_WIFI_STA_CONNECT_TIMEOUT(-23),
    BLE_WIFI_DEVICE_REJECT_CONNECT(-24);

    companion object {
        /**
         * 通过 code 获取 BleResultCode
         */
        fun fromCode(code: Int): BleResultCode {
            val values = values()
            for (item in values) {
                if (item.code == code) {
                    return item
                }
            }
            return UNKNOWN
        }

    }

    /**
     * 获取错误信息
     */
    fun getErrMsg(context: Context): String {
        // `BLE_OK`, `UNKNOWN` and the other unlisted constants reach the `else` branch, which
        // formats the constant's own code into the text, for example "1" for `UNKNOWN`.
        return when (this) {
            BLE_PASSWORD_ERROR -> context.getString(R.string.connect_ap_30)
            BLE_WIFI_STA_PASSWORD_ERROR -> context.getString(R.string.connect_sta_18)
            BLE_WIFI_RESET_WAITING -> context.getString(R.string.settings_change_device_31)
            BLE_GET_WIFI_LIST_ERROR -> context.getString(R.string.connect_sta_4)
            BLE_WIFI_RESET_FAILED -> context.getString(R.string.settings_change_device_35)
            BLE_WIFI_STA_CTRL_NETWORK_NOT_FOUND -> context.getString(R.string.errorcode_104)
            // These three rejection outcomes share one message, and only the inserted code tells
            // them apart. For example, `BLE_WIFI_STA_CTRL_EVENT_AUTH_REJECT` inserts "-21".
            BLE_WIFI_STA_CTRL_EVENT_ASSOC_REJECT,
            BLE_WIFI_STA_CTRL_EVENT_AUTH_REJECT,
            BLE_WIFI_STA_CTRL_EVENT_TERMINATING -> context.getString(R.string.errorcode_102, code.toString())
            BLE_WIFI_STA_CONNECT_TIMEOUT -> context.getString(R.string.errorcode_105)
            BLE_WIFI_DEVICE_REJECT_CONNECT -> context.getString(R.string.errorcode_112)
            else -> context.getString(R.string.connect_ap_49, code.toString())
        }
    }
}

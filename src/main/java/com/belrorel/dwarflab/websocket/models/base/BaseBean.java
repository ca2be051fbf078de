/*
 * Holds the numeric interface ids that label each message exchanged with the device, plus the one
 * field that carries that id. Gson writes the field under the JSON key "interface", and
 * BaseRequest and BaseResponse inherit it, so every request and response carries its id the same
 * way. The ids fall into numeric bands: 10000 to 10034, 10100 to 10140, 10203 to 10220, 11000 to
 * 11016, 11200 to 11207 and 11400 to 11415. They are declared out of numeric order, and every
 * constant has a distinct value.
 */
package com.belrorel.dwarflab.websocket.models.base;

import com.google.gson.annotations.SerializedName;

public class BaseBean {
    /**
     * Ids in the 10000 band are spread through the list; this band has no 10002, 10010, 10013,
     * 10029 or 10030, and 10022 is declared before 10021.
     */
    public static final int INTERFACE_CAMERA_ENABLE = 10000;
    public static final int INTERFACE_CAMERA_DISABLE = 10017;
    public static final int INTERFACE_TIME_LAPSE_START = 10018;
    public static final int INTERFACE_TIME_LAPSE_STOP = 10019;
    public static final int INTERFACE_RAW_SOURCE = 10020;
    public static final int INTERFACE_CAMERA_STATE = 10022;
    public static final int INTERFACE_WEB_SOCKET_PING = 10021;
    public static final int INTERFACE_RAW_COUNT = 10014;
    public static final int INTERFACE_RAW_STACKED_COUNT = 10023;
    public static final int INTERFACE_RESOLUTION = 10024;
    public static final int INTERFACE_PANO_COUNT = 10025;
    public static final int INTERFACE_DARK_FRAME_START = 10026;
    public static final int INTERFACE_GET_TOKEN_DARK_FRAME = 10027;
    public static final int INTERFACE_BURST = 10028;
    public static final int INTERFACE_AUTO_FOCUS_ASTRO = 10031;
    public static final int INTERFACE_NFO_TRACKER_INIT = 10032;
    public static final int INTERFACE_NFO_TRACKER_START = 10033;
    public static final int INTERFACE_NFO_TRACKER_STOP = 10034;
    /**
     * Part of the 10100 band, whose remaining ids 10100 to 10106 and 10140 are declared further
     * down beside the panorama constants.
     */
    public static final int INTERFACE_MOTOR_SPEED_CHANGE = 10107;
    public static final int INTERFACE_MOTOR_DIRECTION_CHANGE = 10108;
    public static final int INTERFACE_MOTOR_MSTEP_CHANGE = 10109;
    public static final int INTERFACE_MOTOR_REPOSITON = 10110;
    public static final int INTERFACE_MOTOR_POSITION = 10111;
    /**
     * Starts the 10200 band; 10003 and 10005 from the 10000 band sit among these constants, and no
     * 10209 or 10210 is defined.
     */
    public static final int INTERFACE_IR_CUT = 10203;
    public static final int INTERFACE_CONFIG_BRIGHTNESS = 10204;
    public static final int INTERFACE_CONFIG_CONTRAST = 10205;
    /**
     * Belongs numerically to the 10000 band even though it is declared among the 10200 constants.
     */
    public static final int INTERFACE_CONFIG_EXPOSURE = 10003;
    public static final int INTERFACE_CONFIG_GAIN = 10005;
    public static final int INTERFACE_CONFIG_SATURATIONI = 10206;
    public static final int INTERFACE_CONFIG_HUE = 10207;
    public static final int INTERFACE_CONFIG_SHARPNESS = 10208;
    public static final int INTERFACE_CONFIG_WB = 10214;
    public static final int INTERFACE_AUTO_WB = 10212;
    public static final int INTERFACE_WB_SCENE = 10213;
    public static final int INTERFACE_GET_ISP_STATE = 10215;
    public static final int INTERFACE_GET_IR_CUT_STATE = 10216;
    public static final int INTERFACE_GET_ISP_STATE_WA = 10217;
    public static final int INTERFACE_SHARPENING_STRENGTH = 10218;
    public static final int INTERFACE_SHARPENING_STRENGTH_GET = 10219;
    public static final int INTERFACE_PANO_STATE = 10220;
    /**
     * Continues the 10100 band; together with the ids above it covers 10100, 10101, 10103 to 10111
     * and 10140, with no 10102.
     */
    public static final int INTERFACE_PANO_PAUSE = 10104;
    public static final int INTERFACE_PANO_RESTART = 10105;
    public static final int INTERFACE_MOTOR_START = 10100;
    public static final int INTERFACE_MOTOR_STOP = 10101;
    public static final int INTERFACE_PANO_START = 10103;
    public static final int INTERFACE_PANO_MODE_SELECT = 10140;
    public static final int INTERFACE_PANO_STOP = 10106;
    public static final int INTERFACE_PAUSE_RECORD = 10008;
    public static final int INTERFACE_BURST_STOP = 10012;
    public static final int INTERFACE_RAW_START = 10011;
    public static final int INTERFACE_STOP_RECORD = 10009;
    public static final int INTERFACE_RAW_STOP = 10015;
    public static final int INTERFACE_JPEG_QUALITY = 10016;
    public static final int INTERFACE_START_RECORD = 10007;
    public static final int INTERFACE_PHOTO = 10006;
    public static final int INTERFACE_AUTO_GAIN = 10004;
    public static final int INTERFACE_AUTO_EXPOSURE = 10001;
    /**
     * 10211 fills the gap in the 10200 band left above, between 10208 and 10212.
     */
    public static final int INTERFACE_AUTO_FOCUS = 10211;
    /**
     * The only band with no holes: 11200 to 11207 in declaration order.
     */
    public static final int INTERFACE_TRACKER_INIT = 11200;
    public static final int INTERFACE_TRACKER_START = 11201;
    public static final int INTERFACE_TRACKER_STOP = 11202;
    public static final int INTERFACE_GOTO_START = 11203;
    public static final int INTERFACE_GOTO_STOP = 11204;
    public static final int INTERFACE_GOTO_CALIBRATION = 11205;
    public static final int INTERFACE_LOG = 11206;
    public static final int INTERFACE_PIXEL_COORDINATES = 11207;
    /**
     * The 11000 band runs from 11000 to 11016 with no 11001, 11002 or 11014, and its ids are
     * declared out of order.
     */
    public static final int INTERFACE_RGB_INDICATOR_LIGHT = 11000;
    public static final int INTERFACE_SCHEDULE_POWER_OFF = 11006;
    public static final int INTERFACE_OFF_POWER_INDICATOR_LIGHT = 11010;
    public static final int INTERFACE_OFF_SCHEDULE_POWER_OFF = 11007;
    public static final int INTERFACE_ON_POWER_INDICATOR_LIGHT = 11009;
    public static final int INTERFACE_GET_BATTERY = 11003;
    public static final int INTERFACE_CHARGE_STATE = 11011;
    public static final int INTERFACE_REBOOT = 11005;
    public static final int INTERFACE_OFF_RGB_INDICATOR_LIGHT = 11008;
    public static final int INTERFACE_POWER_OFF = 11004;
    public static final int INTERFACE_RGB_INDICATOR_LIGHT_ON = 11015;
    public static final int INTERFACE_RGB_INDICATOR_LIGHT_OFF = 11016;
    public static final int INTERFACE_POWER_SERIAL_PORT_DEBUG_ENABLE = 11012;
    public static final int INTERFACE_POWER_SERIAL_PORT_DEBUG = 11013;
    /**
     * The 11400 band runs from 11400 to 11415 with no 11404 or 11412.
     */
    public static final int INTERFACE_FACTORY_RESET = 11401;
    public static final int INTERFACE_OTA_UPGRADE = 11400;
    public static final int INTERFACE_FIRMWARE_RE_FLASHING = 11403;
    public static final int INTERFACE_FIRMWARE_VERSION = 11402;
    public static final int INTERFACE_MICRO_SD_CARD_MOUNT_CHECK = 11409;
    public static final int INTERFACE_DWARF_SOFTWARE_VERSION = 11410;
    public static final int INTERFACE_DOWNLOAD_FIRMWARE_VIA_ROUTER = 11415;
    public static final int INTERFACE_OTA_UPGRADE_VIA_ROUTER = 11414;
    public static final int INTERFACE_WIFI_THROUGHPUT_TEST = 11411;
    public static final int INTERFACE_MTP_MODE = 11408;
    public static final int INTERFACE_CPU_MODE = 11406;
    public static final int INTERFACE_GET_CAMERA_STORAGE = 11405;
    public static final int INTERFACE_SYSTEM_OTHER_STATE = 11407;
    public static final int INTERFACE_MEDIA_COUNT = 11413;

    /**
     * The JSON key "interface" is a reserved word in Java, so the field takes another name and the
     * annotation maps it back for both serialization and parsing.
     */
    @SerializedName("interface")
    protected int interfaceId;

    public int getInterfaceId() {
        return interfaceId;
    }

    /**
     * A message whose id is never set keeps the int default 0, which matches none of the constants
     * above.
     */
    public void setInterfaceId(int interfaceId) {
        this.interfaceId = interfaceId;
    }
}

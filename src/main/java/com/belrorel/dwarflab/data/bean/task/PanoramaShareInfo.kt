/*
 * Holds the data for sharing a panorama: the shot's parameters (device, lens, grid, location,
 * time, exposure) and a per-category config that says which of them are shown. The companion
 * `form` builds an instance from a MediaItemInfo, copying its pano parameters into Params and
 * taking the config from DeviceSettings. ConfigType lists the five categories and, for each one,
 * reads whether it is off in Config, toggles it, and renders its title and value text from Params.
 * Config stores each category as an Int where 0 means unselected, and its location entry also
 * keeps a remembered level in locationLever.
 */
package com.belrorel.dwarflab.data.bean.task

import android.content.Context
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.appendFNumberUnit
import com.belrorel.dwarflab.data.bean.album.getLocationStr
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import unnamed.DateUtils
import unnamed.DeviceManager
import unnamed.DeviceSettings
import unnamed.DeviceSettings.LocationLevel
import unnamed.StringResourceIds

/**
 * needSaveConfigToApp is the only mutable top-level field; switchSelected reads it to decide
 * whether a toggle is also written back to DeviceSettings.
 */
data class PanoramaShareInfo(
    val config: Config?,
    val params: Params?,
    val processId: Int?,
    val url: String?,
    val userId: String?,
    var needSaveConfigToApp: Boolean = false
) {
    data class Params(
        val deviceId: Int?,
        val extra: Extra?,
        val grid: Grid?,
        /**
         * 镜头类型
         */
        val lensType: Int?,
        val location: Location?,
        /**
         * 拍摄时间（s）
         */
        val shootingTime: Long?
    ) {
        data class Location(
            val altitude: Double?,
            val city: String?,
            val countryRegion: String?,
            val district: String?,
            val latitude: Double?,
            val longitude: Double?,
            val province: String?,
        )

        /**
         * 拍摄参数
         */
        data class Extra(
            val exposeTime: Double?,
            val exposeTimeStr: String?,
            val f: String?,
            val gain: String?,
            val iso: Int?,
        )

        data class Grid(
            /**
             * 列
             */
            val cols: Int?,
            /**
             * 行
             */
            val rows: Int?
        )

        /**
         * True only when every top-level field is null; an Extra, Grid or Location whose own
         * fields are all null still counts as present.
         */
        fun isAllNull(): Boolean =
            deviceId == null && extra == null && grid == null && lensType == null && location == null && shootingTime == null
    }

    enum class ConfigType {
        TimeInfo,
        LocationInfo,
        DeviceInfo,
        GridInfo,
        ShootInfo;

        fun getTitleRes(): Int {
            return when (this) {
                TimeInfo -> StringResourceIds.album_212
                LocationInfo -> StringResourceIds.album_219
                DeviceInfo -> StringResourceIds.album_214
                GridInfo -> StringResourceIds.album_221
                ShootInfo -> StringResourceIds.album_215
            }
        }

        /**
         * Flips one category: newSelected is true when the category is currently unselected, so
         * timeInfo 0 becomes 1 and 1 becomes 0. With a null config nothing is written to it, but
         * DeviceSettings is still updated when the save flag is set.
         */
        fun switchSelected(info: PanoramaShareInfo?) {
            val config = info?.config
            val needSaveConfigToApp = info?.needSaveConfigToApp ?: false
            val newSelected = isUnSelected(config)
            val newSelectedValue = ConfigLevel.formBoolean(newSelected).value
            when (this) {
                TimeInfo -> {
                    if (needSaveConfigToApp) {
                        DeviceSettings.isShareConfigTime = newSelected
                    }
                    config?.timeInfo = newSelectedValue
                }

                LocationInfo -> {
                    // Turning location on restores the level remembered in locationLever, and
                    // turning it off writes Off; locationLever itself is left unchanged, so a
                    // later re-enable goes back to the same level.
                    val newValue = if (newSelected) {
                        LocationLevel.fromOptionalValue(config?.locationLever)
                    } else {
                        LocationLevel.Off
                    }
                    if (needSaveConfigToApp) {
                        DeviceSettings.locationLevel = newValue
                    }
                    config?.locationInfo = newValue.value

                }

                DeviceInfo -> {
                    if (needSaveConfigToApp) {
                        DeviceSettings.isShareConfigDevice = newSelected
                    }
                    config?.deviceInfo = newSelectedValue
                }

                ShootInfo -> {
                    if (needSaveConfigToApp) {
                        DeviceSettings.isShareConfigParams = newSelected
                    }
                    config?.shootInfo = newSelectedValue
                }

                GridInfo -> {
                    if (needSaveConfigToApp) {
                        DeviceSettings.isShareConfigNumber = newSelected
                    }
                    config?.gridInfo = newSelectedValue
                }
            }
        }

        /**
         * A null config or a null field counts as unselected; for location, any non-zero level
         * value counts as selected.
         */
        fun isUnSelected(info: Config?): Boolean {
            return when (this) {
                TimeInfo -> (info?.timeInfo ?: 0) == 0
                LocationInfo -> (info?.locationInfo ?: 0) == 0
                DeviceInfo -> (info?.deviceInfo ?: 0) == 0
                ShootInfo -> (info?.shootInfo ?: 0) == 0
                GridInfo -> (info?.gridInfo ?: 0) == 0
            }
        }

        /**
         *
         * @param value  String
         * @return Pair<titleStr?, valueStr?>
         */
        fun getTitleAndDes(context: Context, value: String): Pair<String, String?> {
            val titleStr = context.getString(getTitleRes())
            // Time and Location return the title and value separately, while the other three fold
            // the value into "title: value" and return null as the second part.
            return when (this) {
                TimeInfo -> {
                    titleStr to value
                }

                LocationInfo -> {
                    titleStr to value
                }


                DeviceInfo -> {
                    "$titleStr: ${value}" to null
                }

                ShootInfo -> {
                    "$titleStr: $value" to null
                }

                GridInfo -> {
                    "$titleStr: $value" to null
                }
            }
        }

        /**
         *
         * @return Pair<isValidValue, value>
         */
        fun getValue(context: Context, info: PanoramaShareInfo?): Pair<Boolean, String> {
            // Each branch starts from "-" and false, and sets the flag only when it finds usable
            // data.
            val params = info?.params
            val valueDefault = "-"
            var isValidValue = false
            var valueStr = valueDefault
            when (this) {
                TimeInfo -> {
                    // shootingTime is in seconds and is scaled to milliseconds for formatting,
                    // e.g. 120 becomes 120000; a value of 0 is treated as missing.
                    params?.shootingTime?.let {
                        isValidValue = it != 0L
                        if (isValidValue) {
                            valueStr =
                                DateUtils.formatDateTimeLocalized(it * 1000)
                        }
                    }
                }

                LocationInfo -> {
                    val country = params?.location?.countryRegion
                    val province = params?.location?.province
                    val city = params?.location?.city
                    val district = params?.location?.district
                    // True when the level is City, or when it is Off but the remembered level is
                    // City; null when config or locationInfo is null. getLocationStr receives it
                    // as its last argument.
                    var newLocationInfoEnable = info?.config?.locationInfo?.let {
                        it == DeviceSettings.LocationLevel.Off.value && info.config?.locationLever == DeviceSettings.LocationLevel.City.value
                                || it == DeviceSettings.LocationLevel.City.value
                    }
                    val locationStr = getLocationStr(
                        country, province, city, district, newLocationInfoEnable
                    )
                    isValidValue = locationStr.isNotBlank()
                    if (isValidValue) {
                        valueStr = locationStr
                    }
                }

                DeviceInfo -> {
                    // Device name and lens title are filled independently, and either one can stay
                    // "-". With only deviceId set the result is "name -", and with neither it is
                    // "- -" and invalid.
                    var deviceStr = valueDefault
                    params?.deviceId?.let { id ->
                        val deviceType = DeviceType.getType(id)
                        deviceStr = context.getString(deviceType.nameResId)
                        isValidValue = true
                    }

                    params?.lensType?.let {
                        val type = CameraType.fromInt(it)
                        valueStr = context.getString(type.titleRes)
                        isValidValue = true
                    }
                    valueStr = "$deviceStr $valueStr"
                }

                GridInfo -> {
                    params?.grid?.let { grid ->
                        val col = grid.cols
                        val row = grid.rows
                        if (col != null && row != null) {
                            // Both dimensions must be non-null and non-zero; rows come first, so
                            // rows 3 and cols 8 give "3*8".
                            isValidValue = col != 0 && row != 0
                            if (isValidValue) {
                                valueStr = "$row*$col"
                            }
                        }
                    }
                }

                ShootInfo -> {
                    // Builds three slots joined by spaces, in this order: exposure with "s"
                    // appended, gain, and f-number. Each missing or blank one becomes "-", and the
                    // result is valid if any slot is present. For example, exposure "1/100" with
                    // no gain or f-number gives "1/100s - -".
                    val itemStrList = mutableListOf<String>()
                    val extra = params?.extra
                    extra?.exposeTimeStr.let {
                        if (!it.isNullOrBlank()) {
                            isValidValue = true
                            itemStrList.add("$it" + "s")
                        } else {
                            itemStrList.add(valueDefault)
                        }
                    }
                    extra?.gain.let {
                        if (!it.isNullOrBlank()) {
                            isValidValue = true
                            itemStrList.add(it)
                        } else {
                            itemStrList.add(valueDefault)
                        }
                    }
                    // The f-number goes through appendFNumberUnit, and the result of that is what
                    // the following blank check sees.
                    extra?.f.let {
                        extra?.f?.appendFNumberUnit()
                    }.let {

                        if (it.isNullOrBlank()) {
                            itemStrList.add(valueDefault)
                        } else {
                            isValidValue = true
                            itemStrList.add(it)
                        }
                    }
                    valueStr = itemStrList.joinToString(" ")
                }
            }

            return isValidValue to valueStr
        }
    }

    /**
     * These Int values are what Config stores: formBoolean maps true to ON(1) and false to Off(0).
     */
    enum class ConfigLevel(val value: Int) {
        Off(0),
        ON(1);

        fun isOpen() = this == ON
        companion object {
            fun formBoolean(value: Boolean): ConfigLevel = if (value) ON
            else Off
        }
    }


    /**
     * Every field is a mutable Int so switchSelected can rewrite it in place; locationInfo holds a
     * LocationLevel value rather than a ConfigLevel.
     */
    data class Config(
        /**
         * 设备信息
         */
        var deviceInfo: Int?,
        var gridInfo: Int?,
        var locationInfo: Int?,
        /**
         * 拍摄信息
         */
        var shootInfo: Int?,
        /**
         * 时间
         */
        var timeInfo: Int?
    ) {
        /**
         * Set once from the constructor's locationInfo. Because it is declared in the class body,
         * it is not part of equals, hashCode, toString or copy, and a copy starts again from the
         * copied locationInfo.
         */
        var locationLever: Int? = locationInfo //记录上一次选择地址级别

        /**
         * Lets callers tell a config that was never filled in apart from one where categories are
         * explicitly off.
         */
        fun isAllNull(): Boolean =
            deviceInfo == null && gridInfo == null && locationInfo == null && shootInfo == null && timeInfo == null

        companion object {
            /**
             * The defaults are read from DeviceSettings when the call is made, so calling with no
             * arguments reflects the user's current share preferences.
             */
            fun newInstance(
                deviceInfo: Boolean = DeviceSettings.isShareConfigDevice,
                gridInfo: Boolean = DeviceSettings.isShareConfigNumber,
                location: LocationLevel = DeviceSettings.locationLevel,
                shootInfo: Boolean = DeviceSettings.isShareConfigParams,
                timeInfo: Boolean = DeviceSettings.isShareConfigTime
            ): Config {
                return Config(
                    deviceInfo = ConfigLevel.formBoolean(deviceInfo).value,
                    gridInfo = ConfigLevel.formBoolean(gridInfo).value,
                    locationInfo = location.value,
                    shootInfo = ConfigLevel.formBoolean(shootInfo).value,
                    timeInfo = ConfigLevel.formBoolean(timeInfo).value
                )
            }
        }
    }

    companion object {
        /**
         * A null media item gives a null result. The device id falls back to the device from
         * DeviceManager.getDevice() when the item has none, exposeTime is always null, and gain is
         * stored as text.
         */
        fun form(info: MediaItemInfo?): PanoramaShareInfo? {
            info ?: return null

            val panoParam = info.panoParam
            val deviceInfo = info.deviceInfo

            val params = Params(
                deviceId = deviceInfo?.deviceId ?: DeviceManager.getDevice().deviceId,
                extra = Params.Extra(
                    exposeTime = null,
                    exposeTimeStr = panoParam?.exposureTime,
                    f = panoParam?.fNumber,
                    gain = panoParam?.gainValue?.toString(),
                    iso = panoParam?.iso
                ),
                grid = Params.Grid(
                    cols = panoParam?.panoCols,
                    rows = panoParam?.panoRows
                ),
                lensType = panoParam?.cameraId,
                location = Params.Location(
                    altitude = panoParam?.gpsAltitude,
                    city = panoParam?.gpsCity,
                    countryRegion = panoParam?.gpsCountryRegion,
                    district = panoParam?.gpsDistrict,
                    latitude = panoParam?.gpsLatitude,
                    province = panoParam?.gpsProvince,
                    longitude = panoParam?.gpsLongitude,

                    ),
                shootingTime = info.modificationTime
            )

            // The config always comes from the current DeviceSettings and never from the media
            // item. processId, url and userId stay null, and needSaveConfigToApp keeps its false
            // default.
            val config = Config.newInstance()

            return PanoramaShareInfo(
                config, params, processId = null, url = null, userId = null,
            )
        }
    }
}

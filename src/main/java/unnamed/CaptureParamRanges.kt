/*
 * Loads a JSON parameter-range file from the app assets once, then answers synchronous lookups of
 * filter, gain, exposure, dark-frame count and resolution ranges for a device and camera. preload
 * must run first (it suspends and reads on the IO dispatcher). Until the cached config is set,
 * each getter returns a fixed placeholder instead of failing. Every config-list lookup tries an
 * exact device and camera match first, then an entry with deviceId 2 for the same camera.
 * Resolution lookups also use a sensor name, which is derived only for deviceId 6, and check a
 * table built in code before the config list.
 */
package unnamed

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType
import com.belrorel.dwarflab.data.bean.capture.FilterRange
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ParamRangeConfig
import com.belrorel.dwarflab.data.bean.capture.ResolutionRange
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.MimMaxData
import com.belrorel.dwarflab.data.local.PreviewAspectConfig
import com.google.gson.Gson
import java.io.InputStreamReader
import kotlin.jvm.Volatile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 参数范围配置管理器
 * 负责从 assets/params_range.json 加载配置，并提供各种参数的范围查询方法
 */
object CaptureParamRanges {

    @Volatile
    private var config: ParamRangeConfig? = null

    /**
     * 提前加载配置
     */
    suspend fun preload(context: Context) {
        // The result is discarded; the call only fills the cache so the synchronous getters stop
        // returning placeholders.
        loadConfig(context)
    }

    /**
     * 加载配置文件（已加载则直接返回缓存）
     */
    private suspend fun loadConfig(context: Context): ParamRangeConfig {
        // Fast path that skips the dispatcher switch once the file has been parsed.
        config?.let { return it }
        return withContext(Dispatchers.IO) {
            // Checked again after switching threads, so a load that finished while this caller
            // waited is reused rather than parsed again.
            config?.let { return@withContext it }
            val assetManager = context.applicationContext.assets
            // use closes both the asset stream and the reader even if Gson throws. A missing file
            // or malformed JSON propagates out of preload and leaves config null.
            assetManager.open("params_range.json").use { inputStream ->
                InputStreamReader(inputStream).use { reader ->
                    val gson = Gson()
                    val loaded = gson.fromJson(reader, ParamRangeConfig::class.java)
                    // Stored before returning so that later calls take the fast path.
                    config = loaded
                    loaded
                }
            }
        }
    }

    // ==================== 滤波类型 ====================

    fun getFilterTypeRange(deviceId: Int, cameraId: Int, hardwareVersion: Int? = 0): MimMaxData<FilterType> {
        // Before preload completes, the type for -1 is returned with an empty list.
        val currentConfig = config ?: return MimMaxData(
            current = FilterType.fromInt(-1),
            min = FilterType.fromInt(-1),
            max = FilterType.fromInt(-1),
            valueList = emptyList()
        )

        // 根据 device_id、camera_id 和 hardware 匹配范围配置
        val filterRange = findFilterRange(currentConfig.filterRange, deviceId, cameraId, hardwareVersion)

        // No matching entry gives -1 and an empty list, the same shape as the unloaded case.
        val defaultValue = filterRange?.defaultValue ?: -1
        val values = filterRange?.values?.map { FilterType.fromInt(it) } ?: emptyList()

        // Only a default is configured, so current, min and max all hold it. valueList holds the
        // selectable types in config order.
        return MimMaxData(
            current = FilterType.fromInt(defaultValue),
            min = FilterType.fromInt(defaultValue),
            max = FilterType.fromInt(defaultValue),
            valueList = values
        )
    }

    fun findFilterRange(ranges: List<FilterRange>, deviceId: Int, cameraId: Int, hardwareVersion: Int?): FilterRange? {
        // Null on either side counts as 0, so a null hardwareVersion matches an entry whose
        // hardware is absent or 0.
        val targetHardware = hardwareVersion ?: 0
        return ranges.firstOrNull {
            it.deviceId == deviceId && it.cameraId == cameraId && (it.hardwareVersion ?: 0) == targetHardware
        } ?: ranges.firstOrNull {
            // The deviceId 2 fallback ignores hardware and takes the first entry for this camera.
            it.deviceId == 2 && it.cameraId == cameraId
        }
    }

    // ==================== 增益范围 ====================

    fun getGainRange(deviceId: Int, cameraId: Int, isDarkFrameMode: Boolean = false): MimMaxData<NamedValue> {
        // If the config is not loaded, 120 is returned as a fixed placeholder with no choices.
        val currentConfig = config ?: return MimMaxData(
            current = NamedValue("120", 120),
            min = NamedValue("120", 120),
            max = NamedValue("120", 120),
            valueList = emptyList()
        )

        val gainRange = currentConfig.gainRange.firstOrNull {
            it.deviceId == deviceId && it.cameraId == cameraId
        } ?: currentConfig.gainRange.firstOrNull {
            it.deviceId == 2 && it.cameraId == cameraId
        }

        // A missing entry gives 0, and 0 cannot be found in the resulting empty list, so the 120
        // placeholder is used.
        val defaultValue = gainRange?.defaultValue ?: 0
        // Dark-frame mode reads a separate list. If that list is absent, the values are empty and
        // the default falls back to 120 even when the normal list has values.
        val allowedValues = if (isDarkFrameMode) {
            gainRange?.darkFrameValues ?: emptyList()
        } else {
            gainRange?.values ?: emptyList()
        }

        // 从列表中取出默认值对应的 NamedValue，找不到则用硬编码默认值
        val values = allowedValues.map { NamedValue(it.toString(), it) }
        // The default must appear among the allowed values. For example, default 100 with values
        // [60, 80] returns the 120 placeholder, which is not in the list.
        val defaultNamedValue = values.firstOrNull { it.value == defaultValue } ?: NamedValue("120", 120)

        return MimMaxData(
            current = defaultNamedValue,
            min = defaultNamedValue,
            max = defaultNamedValue,
            valueList = values
        )
    }

    // ==================== 曝光范围 ====================

    /**
     * 获取曝光范围（普通模式）
     */
    fun getExposureRange(deviceId: Int, cameraId: Int): MimMaxData<NamedValue> {
        val currentConfig = config ?: return MimMaxData(
            current = NamedValue("15", 156),
            min = NamedValue("15", 156),
            max = NamedValue("15", 156),
            valueList = emptyList()
        )

        val expRange = currentConfig.expRange.firstOrNull {
            it.deviceId == deviceId && it.cameraId == cameraId
        } ?: currentConfig.expRange.firstOrNull {
            it.deviceId == 2 && it.cameraId == cameraId
        }

        val defaultValue = expRange?.defaultValue ?: 0
        // These are raw values. Their labels come from the shared expValues table, so the result
        // keeps expValues order and drops any value not listed there.
        val allowedValues = expRange?.values ?: emptyList()

        // 从 expValues 中过滤出允许的值
        val values = currentConfig.expValues.filter { it.value in allowedValues }
        // Unlike the dark-frame variant, there is no first-item fallback: a default outside the
        // allowed list returns the placeholder.
        val defaultNamedValue = values.firstOrNull { it.value == defaultValue } ?: NamedValue("15", 156)

        return MimMaxData(
            current = defaultNamedValue,
            min = defaultNamedValue,
            max = defaultNamedValue,
            valueList = values
        )
    }

    /**
     * 获取暗帧曝光范围
     */
    fun getDarkFrameExposureRange(deviceId: Int, cameraId: Int): MimMaxData<NamedValue> {
        val currentConfig = config ?: return MimMaxData(
            current = NamedValue("15", 156),
            min = NamedValue("15", 156),
            max = NamedValue("15", 156),
            valueList = emptyList()
        )

        // This is the same entry lookup as getExposureRange, but it reads darkFrameValues instead
        // of values.
        val expRange = currentConfig.expRange.firstOrNull {
            it.deviceId == deviceId && it.cameraId == cameraId
        } ?: currentConfig.expRange.firstOrNull {
            it.deviceId == 2 && it.cameraId == cameraId
        }

        val defaultValue = expRange?.defaultValue ?: 0
        val darkFrameValues = expRange?.darkFrameValues ?: emptyList()

        // 从 expValues 中过滤出暗帧模式允许的值
        val values = currentConfig.expValues.filter { it.value in darkFrameValues }

        // 优先使用配置中的默认值，如果没有则用列表第一个，再没有则用硬编码默认值
        val defaultNamedValue = values.firstOrNull { it.value == defaultValue }
            ?: values.firstOrNull()
            ?: NamedValue("15", 156)

        return MimMaxData(
            current = defaultNamedValue,
            min = defaultNamedValue,
            max = defaultNamedValue,
            valueList = values
        )
    }

    // ==================== 暗帧帧数 ====================

    fun getDarkFrameCountRange(deviceId: Int, cameraId: Int): MimMaxData<Int> {
        // Unlike the other getters, this is a true range: current, min and max come from separate
        // fields, and valueList is left to the MimMaxData default.
        val currentConfig = config ?: return MimMaxData(
            current = 10,
            min = 1,
            max = 999
        )

        // darkFrameCount is nullable in the config, so a file without it behaves like an unmatched
        // entry.
        val darkFrameConfig = currentConfig.darkFrameCount?.firstOrNull {
            it.deviceId == deviceId && it.cameraId == cameraId
        } ?: currentConfig.darkFrameCount?.firstOrNull {
            it.deviceId == 2 && it.cameraId == cameraId
        }

        // Each field falls back on its own. For example, an entry with only max 500 gives current
        // 10, min 1, max 500.
        return MimMaxData(
            current = darkFrameConfig?.defaultValue ?: 10,
            min = darkFrameConfig?.min ?: 1,
            max = darkFrameConfig?.max ?: 999
        )
    }

    // ==================== 分辨率 ====================

    /**
     * 获取设备当前 sensor_type
     * 仅 deviceId=6 时根据 PreviewAspectConfig 的模式获取，其他设备返回 null
     */
    fun getSensorTypeName(deviceId: Int): String? {
        // Only deviceId 6 gets a sensor name; every other id returns null.
        return when (deviceId) {
            6 -> {
                // The forced aspect modes fix the sensor name regardless of what is detected.
                when (PreviewAspectConfig.mode) {
                    PreviewAspectConfig.AspectMode.FORCE_16_9 -> "imx585"
                    PreviewAspectConfig.AspectMode.FORCE_4_3 -> "ov50q40"
                    PreviewAspectConfig.AspectMode.AUTO -> {
                        // In AUTO, the live detected value is used first. If it is null or
                        // UNKNOWN, AppConfig.sensorType is used, and if that is also UNKNOWN the
                        // result is null. The enum name is returned, and later comparisons ignore
                        // case.
                        val sensorTypeData = SensorTypeManager.getSensorTypeData().value
                        if (sensorTypeData != null && sensorTypeData != DracoSensorType.UNKNOWN) {
                            sensorTypeData.name
                        } else {
                            val sensorType = AppConfig.sensorType
                            if (sensorType != DracoSensorType.UNKNOWN) sensorType.name else null
                        }
                    }
                }
            }
            else -> null
        }
    }

    /**
     * 获取可用分辨率值列表（值列表版本）
     */
    fun getResolutionValueRange(
        deviceId: Int,
        cameraId: Int,
        modeId: Int? = null
    ): MimMaxData<Int> {
        // Arguments are positional: the first two slots stay 0 and the default goes into the
        // third.
        if (config == null) {
            return MimMaxData(0, 0, 0, emptyList())
        }
        val currentConfig = config!!
        val resolutionRange = findResolutionRange(
            currentConfig.resolutionRange, deviceId, cameraId, modeId, getSensorTypeName(deviceId)
        )

        val defaultValue = resolutionRange?.defaultValue ?: 0
        val values = resolutionRange?.values ?: emptyList()

        return MimMaxData(0, 0, defaultValue, values)
    }

    /**
     * 分辨率匹配：deviceId + cameraId + sensorType + modeId
     * 尺寸从 CameraResolutionRanges（代码硬编码）获取
     */
    fun findResolutionRange(
        firmware: List<ResolutionRange>,
        deviceId: Int,
        cameraId: Int,
        modeId: Int?,
        sensorType: String?
    ): ResolutionRange? {
        // 优先从代码硬编码的尺寸表查找（sensorType 为 IMX585 时不比较 modeId）
        val codeRange = CameraResolutionRanges.resolutionRanges.firstOrNull {
            // A code-table row matches when device, camera and sensor name agree and modeId
            // matches exactly. The exception is an IMX585 row, which accepts any modeId, including
            // null.
            it.deviceId == deviceId && it.cameraId == cameraId
                && it.sensorType.equals(sensorType, ignoreCase = true)
                && (it.modeId == modeId || it.sensorType.equals("IMX585", ignoreCase = true))
        }
        // A code-table hit skips the config list. On a miss, the config lookup is called with null
        // sensor and modeId, so its tiers 1 and 2 can never match. Only generic rows for this
        // device, or the deviceId 2 fallback, come back.
        if (codeRange != null) return codeRange

        // 兜底：回退到配置中的分辨率范围，不限定 sensorType 与 modeId
        return matchResolutionRange(firmware, deviceId, cameraId, null, null)
    }

    /**
     * 分辨率匹配：deviceId + cameraId + (modeId) + sensorType
     * 匹配优先级：
     * 1. modeId 匹配 + sensor_type 匹配（sensor_type 均不为 null）
     * 2. sensor_type 匹配（均不为 null），modeId = null（通用匹配）
     * 3. sensor_type = null, modeId = null（完全通用，匹配任意 sensor_type）
     * 4. deviceId=2 兜底：同 cameraId，sensor_type = null, modeId = null
     */
    @JvmStatic
    fun matchResolutionRange(
        list: List<ResolutionRange>,
        deviceId: Int,
        cameraId: Int,
        modeId: Int?,
        sensorType: String?
    ): ResolutionRange? {
        // 第1优先：modeId 匹配 + sensor_type 匹配
        return list.firstOrNull {
            // Within each tier, firstOrNull picks the earliest row, and the next tier is tried
            // only when the current one finds nothing. For example, sensor S with modeId 3 first
            // looks for a row with both, then for an S row with null modeId.
            it.deviceId == deviceId && it.cameraId == cameraId &&
                    it.sensorType.equalsIgnoreCaseNonNull(sensorType) &&
                    it.modeId == modeId
        }
            // 第2优先：sensor_type 匹配，modeId = null
            ?: list.firstOrNull {
                it.deviceId == deviceId && it.cameraId == cameraId &&
                        it.sensorType.equalsIgnoreCaseNonNull(sensorType) &&
                        it.modeId == null
            }
            // 第3优先：sensor_type = null, modeId = null（完全通用）
            ?: list.firstOrNull {
                // Rows that name any sensor are skipped here, so a row for a different sensor
                // never serves as the generic match.
                it.deviceId == deviceId && it.cameraId == cameraId &&
                        it.sensorType == null && it.modeId == null
            }
            // 第4优先：deviceId=2 兜底
            ?: list.firstOrNull {
                // The fallback requires a generic row too: a deviceId 2 row with a sensor or
                // modeId set is never used here.
                it.deviceId == 2 && it.cameraId == cameraId &&
                        it.sensorType == null && it.modeId == null
            }
    }

    /** 两个字符串都不为 null 时忽略大小写比较；任一为 null 则视为不相等 */
    private fun String?.equalsIgnoreCaseNonNull(other: String?): Boolean {
        return when {
            // Null never matches, not even against null, which is why tiers 1 and 2 need a known
            // sensor name.
            this != null && other != null -> this.equals(other, ignoreCase = true)
            else -> false
        }
    }

    fun getResolutionTypeRange(
        deviceId: Int,
        cameraId: Int,
        modeId: Int?
    ): MimMaxData<ResolutionType> {
        // Mirrors getFilterTypeRange: -1 marks missing data in both the unloaded and unmatched
        // cases.
        val currentConfig = config ?: return MimMaxData(
            current = ResolutionType.fromInt(-1),
            min = ResolutionType.fromInt(-1),
            max = ResolutionType.fromInt(-1),
            valueList = emptyList()
        )

        val resolutionRange = findResolutionRange(
            currentConfig.resolutionRange, deviceId, cameraId, modeId, getSensorTypeName(deviceId)
        )

        val defaultValue = resolutionRange?.defaultValue ?: -1
        // Unlike getResolutionValueRange, raw ids are mapped to ResolutionType, and current, min
        // and max all hold the default.
        val values = resolutionRange?.values?.map { ResolutionType.fromInt(it) } ?: emptyList()

        return MimMaxData(
            current = ResolutionType.fromInt(defaultValue),
            min = ResolutionType.fromInt(defaultValue),
            max = ResolutionType.fromInt(defaultValue),
            valueList = values
        )
    }

    // ==================== 高量检测 ====================

    /**
     * 高量检测阈值（值大于此视为高量）
     */
    private const val GAIN_HIGH_THRESHOLD = 159

    /**
     * 检查值是否为高量（大于阈值）
     */
    fun isAboveThreshold(value: Int): Boolean {
        // The comparison is strict: 159 is not above the threshold, while 160 is.
        return value > GAIN_HIGH_THRESHOLD
    }
}

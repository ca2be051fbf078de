/*
 * Turns image metadata into display text for the album: exposure durations, parameter strips with
 * tinted icons, watermark text, coordinates, place names, times and target names. Most getters use
 * the given ImageExtensionInfo, else the one the MediaItemInfo supplies, then fall back one field
 * at a time to other data on the media item, so a single result can mix sources. Spannable results
 * are built as ordered TextSpan lists whose icon spans are tinted to the caller's text color.
 * formatExposure feeds the total-exposure text, and the small helpers formatDecimal and
 * nullIfBlank at the end support the rest.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import androidx.core.content.res.ResourcesCompat
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskInfo
import com.belrorel.dwarflab.utils.TextSpan
import com.belrorel.dwarflab.utils.buildSpannable
import com.belrorel.dwarflab.utils.buildSpannableFromList
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * 格式化曝光时长（秒），最小按 0.0001 秒计
 */
fun formatExposure(context: Context, exposure: Double): String {
    // Zero, negative and tiny values are clamped so the smallest output is "0.0001" seconds rather
    // than zero.
    val exp = if (exposure <= 0.0001) 0.0001 else exposure

    // Branches are checked in order, so each tier covers the range from the previous bound up to
    // its own: the smaller the value, the more decimals, e.g. 0.005 gives "0.005" and 0.04 gives
    // "0.04".
    return when {
        exp < 0.001 -> {
            val sec = formatDecimal(exp, 4)
            ResourceHelper.getString(context, StringResourceIds.album_76, sec)
        }

        exp < 0.01 -> {
            val sec = formatDecimal(exp, 3)
            ResourceHelper.getString(context, StringResourceIds.album_76, sec)
        }

        exp < 0.1 -> {
            val sec = formatDecimal(exp, 2)
            ResourceHelper.getString(context, StringResourceIds.album_76, sec)
        }

        // Values from 0.95 up leave the decimal tiers and are rounded to whole seconds, e.g. 0.96
        // becomes 1 and shows as "1".
        exp < 0.95 -> {
            val sec = formatDecimal(exp, 1)
            ResourceHelper.getString(context, StringResourceIds.album_76, sec)
        }

        else -> {
            // Rounding happens before the minute and hour split, so 59.6 becomes 60 and is shown
            // as one minute, not 59 seconds.
            val totalSeconds = exp.roundToInt()
            when {
                totalSeconds < 60 -> ResourceHelper.getString(context, StringResourceIds.album_76, totalSeconds.toString())

                totalSeconds < 3600 -> {
                    // Example: 125 seconds gives min 2 and sec 5; a zero remainder picks the
                    // minutes-only string.
                    val min = totalSeconds / 60
                    val sec = totalSeconds % 60
                    if (sec == 0) ResourceHelper.getString(context, StringResourceIds.album_77, min.toString())
                    else ResourceHelper.getString(context, StringResourceIds.album_176, min.toString(), sec.toString())
                }

                else -> {
                    // Leftover seconds are dropped at this tier: 3661 gives hr 1 and min 1, and
                    // 3599.6 rounds to 3600, giving hr 1 and min 0, which picks the hours-only
                    // string.
                    val hr = totalSeconds / 3600
                    val min = (totalSeconds % 3600) / 60
                    if (min == 0) ResourceHelper.getString(context, StringResourceIds.album_78, hr.toString())
                    else ResourceHelper.getString(context, StringResourceIds.album_111, hr.toString(), min.toString())
                }
            }
        }
    }
}

// ==================== 晒图参数 ====================
/**
 * 生成带图标的晒图参数
 *
 * @param imageExtensionInfo 图片扩展信息
 * @param mediaItemInfo 媒体信息
 * @param textColor 文字颜色
 * @param context Context
 */
fun buildShootingParamsText(
    context: Context,
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?,
    textColor: Int
): CharSequence? {
    // An explicit imageExtensionInfo wins over the one derived from mediaItemInfo.
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    // Exposure, gain and filter each fall back to the astro params on their own, so one can come
    // from the extension info and another from the params.
    val exp = info?.exp ?: mediaItemInfo?.astroImageDetails?.params?.exp
    val gain = info?.gain ?: mediaItemInfo?.astroImageDetails?.params?.gain
    val filter = info?.filter ?: mediaItemInfo?.astroImageDetails?.params?.filter

    val spans = mutableListOf<TextSpan>()

    // 曝光时间
    if (nullIfBlank(exp) != null) {
        // Each parameter is an icon span with an empty text followed by its value span.
        spans.add(TextSpan(
            text = "",
            textSize = 16,
            drawable = getTintedDrawable(context, textColor, DrawableIds.icon_function_general_parameter_shutter_12),
        ))
        // The raw exposure text is shown with an "s" suffix and does not go through
        // formatExposure.
        spans.add(TextSpan(
            text = "${exp}s",
            textSize = 16,
        ))
    }

    // 增益
    if (nullIfBlank(gain) != null) {
        // The 3dp spacer goes in only when an earlier group exists, so the strip never starts with
        // a gap.
        if (spans.isNotEmpty()) spans.add(TextSpan(text = "", widthSpace = 3.dp))
        spans.add(TextSpan(
            text = "",
            textSize = 16,
            drawable = getTintedDrawable(context, textColor, DrawableIds.icon_function_general_parameter_gain_12),
        ))
        spans.add(TextSpan(
            text = gain.toString(),
            textSize = 16,
        ))
    }

    // 滤镜
    if (nullIfBlank(filter) != null) {
        if (spans.isNotEmpty()) spans.add(TextSpan(text = "", widthSpace = 3.dp))
        spans.add(TextSpan(
            text = "",
            textSize = 16,
            drawable = getTintedDrawable(context, textColor, DrawableIds.icon_function_general_parameter_filter_12),
        ))
        // A filter value known to FilterType shows its localized name; any other value is shown as
        // stored.
        spans.add(TextSpan(
            text = getFilterName(context, filter),
            textSize = 16,
        ))
    }

    // When exposure, gain and filter are all null or blank, the result is null instead of an empty
    // spannable.
    return if (spans.isEmpty()) null else String.buildSpannableFromList(spans)
}

/**
 * 获取带 Tint 的 Drawable
 */
fun getTintedDrawable(context: Context, textColor: Int, drawableRes: Int): Drawable? {
    val drawable = ResourcesCompat.getDrawable(context.resources, drawableRes, null)
    // The tint is set on the drawable that was loaded, which is then returned; a null drawable
    // stays null.
    return drawable?.apply {
        setTintList(TintColors.toColorStateList(textColor))
    }
}

/**
 * 从 ImageExtensionInfo 读取设备信息并判断设备类型
 */
fun getDeviceType(
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): DeviceType? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    val deviceId = info?.deviceId ?: mediaItemInfo?.deviceInfo?.deviceId
    val deviceType = DeviceType.getType(deviceId)
    // Unknown is turned into null, so callers handle an unrecognized device id the same as a
    // missing one.
    return if (deviceType == DeviceType.Unknown) null else deviceType
}

/**
 * 从 ImageExtensionInfo 读取经纬度
 * 否则从 AstroImageDetails 中直接读取 latitude/longitude
 */
fun getCoordinates(
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): Pair<Double, Double>? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    // Latitude and longitude fall back independently and both must be present, otherwise the
    // result is null.
    val lat = info?.latitude ?: mediaItemInfo?.astroImageDetails?.latitude
    val lng = info?.longitude ?: mediaItemInfo?.astroImageDetails?.longitude
    if (lat != null && lng != null) return lat to lng
    return null
}

/**
 * 解析地理位置
 */
suspend fun reverseGeocode(
    coordinates: Pair<Double?, Double?>?,
): String? {
    val lat = coordinates?.first ?: return null
    val lng = coordinates.second ?: return null
    // Only latitude and longitude are set on the Location handed to the geocoder.
    val location = Location("manually").apply {
        latitude = lat
        longitude = lng
    }
    val addresses = Geocoder2.reverseGeocode(location)
    // Only the city of the first address is used; no addresses or a null list gives null.
    return addresses?.firstOrNull()?.city
}

/**
 * 格式化经纬度，保留一位小数并加上方位后缀
 */
fun formatCoordinates(
    coordinates: Pair<Double?, Double?>?
): String? {
    val lat = coordinates?.first
    val lng = coordinates?.second
    if (lat == null || lng == null) return null
    // DOWN truncates toward zero before the sign is dropped, e.g. -33.87 becomes -33.8 and then
    // "33.8°S".
    val absLat = BigDecimal(lat).setScale(1, RoundingMode.DOWN).abs()
    // The hemisphere comes from the sign of the original value, so 0.0 reads "0.0°N" and -0.05
    // reads "0.0°S".
    val latSuffix = if (lat < 0) "°S" else "°N"
    val formattedLat = "${absLat}$latSuffix"
    val absLng = BigDecimal(lng).setScale(1, RoundingMode.DOWN).abs()
    val lngSuffix = if (lng < 0) "°W" else "°E"
    val formattedLng = "${absLng}$lngSuffix"
    return "$formattedLat $formattedLng"
}

// ==================== 水印 ====================
/**
 * 构建水印文本：设备 Logo + 设备名称
 */
fun buildWatermarkText(
    context: Context,
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?,
    waterMaskInfo: WaterMaskInfo,
    textColor: Int
): CharSequence? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    // When the brand logo is selected, device data is ignored and the result holds the logo span
    // alone.
    return if (waterMaskInfo.selectDwarflabLogo) {
        val drawable = ResourcesCompat.getDrawable(
            context.resources,
            DrawableIds.icon_dwarflab_logo_69,
            null
        )?.apply { setTintList(TintColors.toColorStateList(textColor)) }
        String.buildSpannable(
            TextSpan(
                text = "",
                textSize = 16,
                drawable = drawable,
            )
        )
    } else {
        // The resolved info is passed on, so getDeviceType uses it first and only then falls back
        // to the media item's device info.
        val deviceType = getDeviceType(info, mediaItemInfo)
        // Without a recognized device the watermark is null; otherwise the device logo, a 4dp gap
        // and the device name follow in that order.
        if (deviceType != null) {
            val deviceName = context.getString(deviceType.nameResId)
            // 构建文本
            String.buildSpannable(
                TextSpan(
                    text = "",
                    textSize = 16,
                    drawable = ResourcesCompat.getDrawable(
                        context.resources,
                        deviceType.waterMaskLogo,
                        null
                    )?.apply { setTintList(TintColors.toColorStateList(textColor)) },
                ),
                TextSpan(
                    text = "",
                    widthSpace = 4.dp,
                ),
                TextSpan(
                    text = deviceName,
                    textColor = textColor,
                    textSize = 16,
                ),
            )
        } else null
    }
}

// ==================== 时间 ====================
/**
 * 格式化修改时间为可读字符串
 */
fun formatModificationTime(
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): String? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    val timestamp = info?.modificationTime ?: mediaItemInfo?.modificationTime
    // The stored timestamp is multiplied by 1000 before formatting.
    return timestamp?.let { TimeUtils.formatDateTime(it * 1000) }
}

// ==================== 目标名称 ====================
/**
 * 获取目标名称
 */
fun getTargetName(
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): String? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    // A non-null but blank target stops the fallback to mainTarget, and the check below then sends
    // it on to astroTargetName.
    val target = info?.target ?: info?.annoInfoObj?.mainTarget
    return if (!target.isNullOrBlank()) target else mediaItemInfo?.astroTargetName
}

/**
 * 获取目标名称列表
 */
fun getTargetNames(
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): List<String> {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    val config = getTargetName(info, mediaItemInfo)
    // Annotations come from the extension info, else from the astro image details.
    val target = info?.annoInfoObj ?: mediaItemInfo?.astroImageDetails?.getAnnoInfoObj()
    // Order is the primary name, the main target, then every annotation name; distinct keeps the
    // first occurrence, so a main target equal to the primary name appears once.
    return mutableListOf<String>().apply {
        config?.let { add(it) }
        target?.mainTarget?.let { add(it) }
        target?.annotations?.forEach { anno ->
            addAll(anno.names)
        }
    }.distinct()
}

// ==================== 总曝光时间 ====================
/**
 * 获取总曝光时间
 */
fun getTotalExposureText(
    context: Context,
    imageExtensionInfo: ImageExtensionInfo?,
    mediaItemInfo: MediaItemInfo?
): String? {
    val info = imageExtensionInfo ?: mediaItemInfo?.getImageExtensionInfo()
    // The total comes from the extension info, then the single-image astro details, then the
    // multi-image astro details.
    val totalSec = info?.totalExp
        ?: mediaItemInfo?.astroImageDetails?.totalExp
        ?: mediaItemInfo?.astroMultiImageDetails?.totalExp

    return totalSec?.let { formatExposure(context, it) }
}

/**
 * 使用FilterType获取Filter名称
 */
fun getFilterName(context: Context, filterValue: String?): String? {
    val filterType = FilterType.findByValue(filterValue)
    return if (filterType == null) {
        // An unmatched value, including null, is returned unchanged.
        filterValue
    } else {
        ResourceHelper.getString(context, filterType.nameResId)
    }
}

/** The value rounded half up to [scale] decimals, e.g. 0.00042 with 4 gives "0.0004". */
fun formatDecimal(value: Double, scale: Int): String =
    BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString()

/** Null for a null or blank text, else the text. */
fun nullIfBlank(text: String?): String? = text?.takeIf { it.isNotBlank() }

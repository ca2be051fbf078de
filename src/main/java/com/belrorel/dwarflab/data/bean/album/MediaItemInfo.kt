/*
 * Holds one album entry for a media file stored on a device that is reached over HTTP at the
 * address held by IpConfigManager. Download URLs are built by putting that address in front of the
 * stored paths, and local cache paths come from FileStorage. Astronomy items branch on
 * astroSubType: MegaStack subtypes read astroMultiImageDetails, and all others read
 * astroImageDetails. That choice drives the target name, the extension info, the titles and the
 * filter text. parentPosition and sectionTitle are declared in the class body, so Parcelize does
 * not write them to the Parcel, and equals, hashCode and toString ignore them.
 */
package com.belrorel.dwarflab.data.bean.album

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.lib_base.utils.LanguageUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import unnamed.FileStorage
import unnamed.IpConfigManager
import unnamed.StringResourceIds
import unnamed.TextSlicer
import unnamed.TimeFormatter
import unnamed.ResourceHelper

/**
 * Only primary-constructor properties travel through the Parcel. modificationTime is in seconds,
 * as getModificationTimeDate shows, and fileState 1 means loading. Because every property is a
 * var, changing one after the item is put into a HashSet or used as a map key changes its hash and
 * equality.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MediaItemInfo(
    var mediaType: Int = 0,
    var fileName: String,
    var filePath: String,
    /**
     * 预览
     */
    var thumbnailPath: String,
    var modificationTime: Long = 0,
    var fileSize: Long,
    /**
     * 视频时长
     */
    var videoDuration: Int? = null,

    var videoHeight: Int? = null,
    var videoWidth: Int? = null,
    var videoCodec: String? = null,
    /**
     * 连拍
     */
    var burstImgCount: Int? = null,
    /**
     * 天文-目标
     */
    var astroTargetName: String? = null,

    var basicParams: List<MediaParamInfo>? = null,
    var featureParams: List<MediaParamInfo>? = null,
    var images: List<Map<String, String>>? = null,
    /**
     * 全景-照片数量
     */
    var panoImgCount: Int? = null,

    /**
     * 1 加载中
     */
    var fileState: Int = 0,

    var uploadInfo: UploadInfo? = null,

    var deviceInfo: DeviceInfo? = null,

    var panoDirName: String? = null,
    var panoPreviewUrl: String? = null,
    var camId: Int?,

    var astroSubType: Int?,
    var astroImageDetails: AstroImageDetails?,
    var astroMultiImageDetails: AstroMultiImageDetails?,
    var isSelected: Boolean = false,
    var isDisabled: Boolean = false,
    var exifInfo: AlbumExifInfo? = null,
    var panoParam: AlbumExifInfo? = null,
    var downloadInfos: List<MediaItemDownloadInfos?>? = null
) : Parcelable {

    // ==========================================
    // 以下为类级别的普通属性（不参与 Parcelize）
    // ==========================================

    var parentPosition: Int = 0

    /**
     * A non-empty value marks this entry as a section header row, as isHeader checks. Since it is
     * not part of equals, a header and a normal item with the same file fields compare equal.
     */
    var sectionTitle: String? = null

    /**
     * This value is worked out again from mediaType on every read, so setting mediaType changes
     * type at once.
     */
    val type: MediaType get() = MediaType.getType(this.mediaType)

    /**
     * Hand-written to match equals field for field: each constructor property is mixed in with
     * multiplier 31 in declaration order, and a null counts as 0. A new constructor property must
     * be added here, in equals and in toString. isSelected and isDisabled are included, so
     * toggling selection changes the hash.
     */
    override fun hashCode(): Int {
        var result = mediaType
        result = 31 * result + fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + thumbnailPath.hashCode()
        result = 31 * result + modificationTime.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoHeight?.hashCode() ?: 0)
        result = 31 * result + (videoWidth?.hashCode() ?: 0)
        result = 31 * result + (videoCodec?.hashCode() ?: 0)
        result = 31 * result + (burstImgCount?.hashCode() ?: 0)
        result = 31 * result + (astroTargetName?.hashCode() ?: 0)
        result = 31 * result + (basicParams?.hashCode() ?: 0)
        result = 31 * result + (featureParams?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (panoImgCount?.hashCode() ?: 0)
        result = 31 * result + fileState
        result = 31 * result + (uploadInfo?.hashCode() ?: 0)
        result = 31 * result + (deviceInfo?.hashCode() ?: 0)
        result = 31 * result + (panoDirName?.hashCode() ?: 0)
        result = 31 * result + (panoPreviewUrl?.hashCode() ?: 0)
        result = 31 * result + (camId?.hashCode() ?: 0)
        result = 31 * result + (astroSubType?.hashCode() ?: 0)
        result = 31 * result + (astroImageDetails?.hashCode() ?: 0)
        result = 31 * result + (astroMultiImageDetails?.hashCode() ?: 0)
        result = 31 * result + (isSelected.hashCode())
        result = 31 * result + (isDisabled.hashCode())
        result = 31 * result + (exifInfo?.hashCode() ?: 0)
        result = 31 * result + (panoParam?.hashCode() ?: 0)
        result = 31 * result + (downloadInfos?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same properties as hashCode, in the same order. Lists and maps compare by their
     * contents through their own equals, so two items built from the same data are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemInfo) return false

        if (mediaType != other.mediaType) return false
        if (fileName != other.fileName) return false
        if (filePath != other.filePath) return false
        if (thumbnailPath != other.thumbnailPath) return false
        if (modificationTime != other.modificationTime) return false
        if (fileSize != other.fileSize) return false
        if (videoDuration != other.videoDuration) return false
        if (videoHeight != other.videoHeight) return false
        if (videoWidth != other.videoWidth) return false
        if (videoCodec != other.videoCodec) return false
        if (burstImgCount != other.burstImgCount) return false
        if (astroTargetName != other.astroTargetName) return false
        if (basicParams != other.basicParams) return false
        if (featureParams != other.featureParams) return false
        if (images != other.images) return false
        if (panoImgCount != other.panoImgCount) return false
        if (fileState != other.fileState) return false
        if (uploadInfo != other.uploadInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (panoDirName != other.panoDirName) return false
        if (panoPreviewUrl != other.panoPreviewUrl) return false
        if (camId != other.camId) return false
        if (astroSubType != other.astroSubType) return false
        if (astroImageDetails != other.astroImageDetails) return false
        if (astroMultiImageDetails != other.astroMultiImageDetails) return false
        if (isSelected != other.isSelected) return false
        if (isDisabled != other.isDisabled) return false
        if (exifInfo != other.exifInfo) return false
        if (panoParam != other.panoParam) return false
        if (downloadInfos != other.downloadInfos) return false

        return true
    }

    fun getThumbnailUrl(): String {
        return "http://${IpConfigManager.getInstance().ipAddress}$thumbnailPath"
    }

    fun getUrl(): String {
        return "http://${IpConfigManager.getInstance().ipAddress}$filePath"
    }

    /**
     * The caption depends on the media type. Astronomy shows the target name, Burst shows the
     * frame count ("0" when it is unknown), and Video shows the formatted duration (0 seconds when
     * it is null). Every other type gets an empty string.
     */
    fun getTitle(): String {
        return when (this.type) {
            MediaType.Astronomy -> {
                getDetailTargetName() ?: ""
            }

            MediaType.Panorama -> {
                ""
            }

            MediaType.Burst -> {
                "${this.burstImgCount ?: 0}"
            }

            MediaType.Video -> {
                TimeFormatter.format(this.videoDuration ?: 0)
            }

            else -> {
                ""
            }
        }

    }

    /**
     * For a MegaStack astronomy item only the multi-image target is used, with no fallback to
     * astroTargetName. A single astronomy image falls back from its details target to
     * astroTargetName. Any other type returns astroTargetName as it is.
     */
    fun getDetailTargetName(): String? {
        if (this.type == MediaType.Astronomy) {
            return if (isMegaStack()) {
                astroMultiImageDetails?.target
            } else {
                astroImageDetails?.target ?: astroTargetName
            }
        }
        return this.astroTargetName
    }

    /**
     * The single-image srcDir wins when both detail objects are present.
     */
    fun getEffectiveSrcDir(): String? {
        return astroImageDetails?.srcDir ?: astroMultiImageDetails?.srcDir
    }

    /**
     * True for a Sun or Moon target or a star-trail image.
     */
    fun isExclusiveMegaStackTarget(): Boolean {
        return isSunOrMoon() || isStarTrail()
    }

    /**
     * Only camId 1 maps to Wide; every other value, null included, maps to Tele.
     */
    val cameraType: CameraType get() = if (camId != 1) CameraType.Tele else CameraType.Wide

    // 天文子类型 2、5 为 MegaStack
    fun isMegaStack(): Boolean {
        // Subtype 5 counts as both MegaStack and MosaicV2 (see isMosaicV2), so both flags can be
        // true together.
        return astroSubType == 2 || astroSubType == 5
    }

    // 天文子类型 4、5 为 MosaicV2
    fun isMosaicV2(): Boolean {
        return astroSubType == 4 || astroSubType == 5
    }

    /**
     * Returns null for any non-astronomy item. deviceId falls back to the value currently in App's
     * LiveData, which can itself be null. The MegaStack branch always sends null coordinates.
     */
    fun getImageExtensionInfo(): ImageExtensionInfo? {
        if (type == MediaType.Astronomy) {
            if (isMegaStack()) {

                return ImageExtensionInfo(
                    deviceId = deviceInfo?.deviceId ?: App.instance.deviceIdLiveData.value,

                    target = astroMultiImageDetails?.target ?: "",
                    totalExp = astroMultiImageDetails?.totalExp, // 标准曝光时间

                    modificationTime = modificationTime, // 文件创建时间

                    longitude = null,
                    latitude = null,

                    exp = astroMultiImageDetails?.params?.exp, // 单张曝光时间

                    gain = astroMultiImageDetails?.params?.gain, // 增益

                    filter = astroMultiImageDetails?.params?.filter, // 滤镜类型

                    shotsStacked = astroMultiImageDetails?.shotsStacked, // 总照片张数

                    annoInfo = astroMultiImageDetails?.annoInfo?.let { TextSlicer.slice(it) }, // 标注信息
                    exifInfo = astroMultiImageDetails?.exifInfo?.let { TextSlicer.slice(it) }, // 拍摄配置

                    mediaType = mediaType, // 影音图片类型
                    astroSubType = astroSubType, //星空图片子类型
                )
            } else {
                // Only this single-image branch copies longitude and latitude. The annotation and
                // EXIF texts go through TextSlicer.slice in both branches.
                return ImageExtensionInfo(
                    deviceId = deviceInfo?.deviceId ?: App.instance.deviceIdLiveData.value,

                    target = astroImageDetails?.target ?: "",
                    totalExp = astroImageDetails?.totalExp, // 标准曝光时间

                    modificationTime = modificationTime, // 文件创建时间

                    longitude = astroImageDetails?.longitude,
                    latitude = astroImageDetails?.latitude,

                    exp = astroImageDetails?.params?.exp, // 单张曝光时间

                    gain = astroImageDetails?.params?.gain, // 增益

                    filter = astroImageDetails?.params?.filter, // 滤镜类型

                    shotsStacked = astroImageDetails?.shotsStacked, // 总照片张数

                    annoInfo = astroImageDetails?.annoInfo?.let { TextSlicer.slice(it) }, // 标注信息
                    exifInfo = astroImageDetails?.exifInfo?.let { TextSlicer.slice(it) }, // 拍摄配置

                    mediaType = mediaType, // 影音图片类型
                    astroSubType = astroSubType, //星空图片子类型
                )
            }
        }
        return null
    }

    /**
     * The subtype is sent only for astronomy items; it becomes 0 for other types or when
     * astroSubType is null.
     */
    fun getDeleteMediaItem(): DeleteMediaItem {
        return DeleteMediaItem(
            mediaType,
            filePath,
            fileName,
            if (type == MediaType.Astronomy) astroSubType ?: 0 else 0,
        )
    }

    /**
     * Uses uploadInfo.stackedFitsPath. The matching stackedFitsMd5, returned by getValidateMd5,
     * also names the cache folder in getLocalJpegFilePath and getLocalFitsFilePath.
     */
    fun getFitsUrl(): String {
        return "http://${IpConfigManager.getInstance().ipAddress}${uploadInfo?.stackedFitsPath}"
    }

    fun getValidateMd5(): String? {
        return uploadInfo?.stackedFitsMd5
    }

    /**
     * Works in Long arithmetic, so the ×1000 does not overflow Int. For example, 90 seconds
     * becomes 90000 ms.
     */
    fun getModificationTimeDate(): Date {
        // modificationTime 以秒为单位
        return Date(modificationTime * 1000)
    }

    /**
     * Formats in the app language's locale and the default time zone. A time of 14:05 on the 3rd
     * of March of a year Y gives "Y0303_14:05".
     */
    fun getMegaTaskDate(): String {
        val sdf = SimpleDateFormat(
            "yyyyMMdd_HH:mm",
            LanguageUtils.getLanguageType().locale
        )
        return sdf.format(getModificationTimeDate())
    }

    /**
     * Sorts the time into buckets bounded by local midnights. [today 00:00, tomorrow 00:00) gives
     * the album_3 string plus the time, [yesterday 00:00, today 00:00) gives album_4 plus the
     * time, and anything else, including times from tomorrow on, gives the locale's medium date
     * plus the time. The formatters are built on each call, so this overload does not share state.
     */
    fun getSpecialDateText(context: Context): String {
        val currentLocale = LanguageUtils.getLanguageType().locale
        val dateToFormat = this.getModificationTimeDate()

        // 1. 初始化时间对齐工具
        val cal = Calendar.getInstance().apply { time = dateToFormat }
        // `<` and `>=` on Calendar use its compareTo, which compares the instants in milliseconds.
        val todayMidnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Cloning keeps todayMidnight in place. Adding to DAY_OF_YEAR rolls over month and year
        // limits, so on January 1st yesterday becomes December 31st of the year before.
        val yesterdayMidnight = (todayMidnight.clone() as Calendar).apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }
        val tomorrowMidnight = (todayMidnight.clone() as Calendar).apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }

        // 2. 核心格式对象
        val timeFormatter = SimpleDateFormat("HH:mm", currentLocale)
        // The medium style is chosen by the locale, so the date order and month names follow the
        // app language.
        val dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale)

        // 3. 判定逻辑
        return when {
            // 今天：拼接在前
            cal < tomorrowMidnight && cal >= todayMidnight -> {
                "${ResourceHelper.getString(context, StringResourceIds.album_3)} · ${timeFormatter.format(dateToFormat)}"
            }

            // 昨天：拼接在前
            cal < todayMidnight && cal >= yesterdayMidnight -> {
                "${ResourceHelper.getString(context, StringResourceIds.album_4)} · ${timeFormatter.format(dateToFormat)}"
            }

            // 其他日期：拼接在后
            else -> {
                "${dateFormatter.format(dateToFormat)} · ${timeFormatter.format(dateToFormat)}"
            }
        }
    }

    /**
     * 获取时间样式
     */
    fun getSpecialDateText(context: Context, isChinese: Boolean): String {

        // Uses the same today, yesterday and other buckets as the overload above, but with the
        // shared companion formatters. Outside those buckets it chooses between a fixed Chinese
        // and a fixed English pattern, neither of which shows a year.
        val cal = Calendar.getInstance().apply { time = this@MediaItemInfo.getModificationTimeDate() }
        val todayMidnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val yesterdayMidnight = (todayMidnight.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        val tomorrowMidnight = (todayMidnight.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }

        return when {
            // hmsdf keeps the default locale that was set when the companion was first loaded, so
            // a later change of locale does not reach it.
            cal < tomorrowMidnight && cal >= todayMidnight ->
                "${context.getString(StringResourceIds.album_3)} · ${hmsdf.format(this.getModificationTimeDate())}"

            cal < todayMidnight && cal >= yesterdayMidnight ->
                "${context.getString(StringResourceIds.album_4)} · ${hmsdf.format(this.getModificationTimeDate())}"

            else ->
                if (isChinese) {
                    // Uses the Chinese pattern with Locale.CHINA; the else branch uses the English
                    // pattern with Locale.ENGLISH.
                    sdf_CN.format(this.getModificationTimeDate())
                } else {
                    sdf.format(this.getModificationTimeDate())
                }
        }
    }

    /**
     * Returns empty when there are no single-image details or when either temperature is above
     * 1000. A real range prints "min°~max°" and equal values print one number. toInt truncates, so
     * 12.7 and 18.2 give "12°~18°". The Fahrenheit output reads the separate Fahrenheit
     * properties.
     */
    fun temperatureTitle(isFahrenheit: Boolean): String {
        val info = astroImageDetails ?: return ""
        if (!(info.minTemp <= 1000 && info.maxTemp <= 1000)) {
            return ""
        }
        return if (info.minTemp < info.maxTemp) {
            if (isFahrenheit) {
                "${info.minTempInFahrenheit.toInt()}°~${info.maxTempInFahrenheit.toInt()}°"
            } else {
                "${info.minTemp.toInt()}°~${info.maxTemp.toInt()}°"
            }
        } else {
            if (isFahrenheit) {
                "${info.minTempInFahrenheit.toInt()}°"
            } else {
                "${info.minTemp.toInt()}°"
            }
        }
    }

    /**
     * A missing width is treated as 3840, which labels the item "4K", or "4K+" for MosaicV2. The
     * filter part is dropped only when getFilterName returns "-".
     */
    fun megaStackTitle(context: Context): String {
        val params = if (isMegaStack()) {
            astroMultiImageDetails?.params
        } else {
            astroImageDetails?.params
        }

        val resolution = imageResolutionLabel(params?.width ?: 3840)
        val filterName = getFilterName(context, params?.filter)

        return if (filterName == "-") {
            resolution
        } else {
            "$resolution · $filterName"
        }
    }

    fun megaFilterText(context: Context): String {
        return getFilterName(context, astroMultiImageDetails?.params?.filter)
    }
    fun filterText(context: Context): String {
        return getFilterName(context, astroImageDetails?.params?.filter)
    }


    /**
     * A null or blank filter gives "-". A value that FilterType does not know is returned raw, and
     * a known value is turned into its localized name.
     */
    fun getFilterName(context: Context, filter: String?): String {
        if (filter.isNullOrBlank()) return "-"
        val filterType = FilterType.findByValue(filter) ?: return filter

        return ResourceHelper.getString(context, filterType.nameResId)
    }

    /**
     * Widths fall into half-open buckets. For example, 3000 gives "2K" ("2K+" for MosaicV2), 4000
     * gives "4K", and 5120 or wider, or any negative width, reaches the else branch and gives
     * "4K+".
     */
    fun imageResolutionLabel(width: Int): String {
        val mp = width / 1024.0
        return when {
            width in 0 until 1920 -> "720P"
            width in 1920 until 2560 -> if (isMosaicV2()) "2K+" else "2K"
            width in 2560 until 3840 -> if (isMosaicV2()) "2K+" else "2K"
            width in 3840 until 5120 -> if (isMosaicV2()) "4K+" else "4K"
            else -> {
                kotlin.math.round(mp)
                "4K+"
            }
        }
    }

    /**
     * The match is exact and case-sensitive on the resolved target name.
     */
    fun isSunOrMoon(): Boolean {
        return "Sun" == getDetailTargetName() || "Moon" == getDetailTargetName()
    }

    fun isStarTrail(): Boolean {
        // Only the single-image details carry imageType, so MegaStack items count as star trails
        // only when astroImageDetails is also set.
        return astroImageDetails?.imageType == ASTRO_IMAGE_TYPE_STAR_TRAIL
    }

    fun isHeader(): Boolean {
        return !sectionTitle.isNullOrEmpty()
    }

    /**
     * Lists the constructor properties in the same order as equals; parentPosition and
     * sectionTitle are left out.
     */
    override fun toString(): String {
        return "MediaItemInfo(mediaType=$mediaType, fileName=$fileName, filePath=$filePath, thumbnailPath=$thumbnailPath, modificationTime=$modificationTime, fileSize=$fileSize, videoDuration=$videoDuration, videoHeight=$videoHeight, videoWidth=$videoWidth, videoCodec=$videoCodec, burstImgCount=$burstImgCount, astroTargetName=$astroTargetName, basicParams=$basicParams, featureParams=$featureParams, images=$images, panoImgCount=$panoImgCount, fileState=$fileState, uploadInfo=$uploadInfo, deviceInfo=$deviceInfo, panoDirName=$panoDirName, panoPreviewUrl=$panoPreviewUrl, camId=$camId, astroSubType=$astroSubType, astroImageDetails=$astroImageDetails, astroMultiImageDetails=$astroMultiImageDetails, isSelected=$isSelected, isDisabled=$isDisabled, exifInfo=$exifInfo, panoParam=$panoParam, downloadInfos=$downloadInfos)"
    }

    /**
     *  是否加载中
     */
    fun isLoading(): Boolean {
        return fileState == 1
    }

    /**
     *  拼接前缀后的全景预览地址
     */
    fun getFinalPanoPreviewUrl(): String? {
        // Both null and empty give null, so callers can tell there is no preview apart from a bare
        // host URL.
        if (panoPreviewUrl?.isNotEmpty() == true) {
            return "http://${IpConfigManager.getInstance().ipAddress}$panoPreviewUrl"
        }
        return null
    }

    /**
     * 全景预览图的外部缓存路径
     */
    fun getLocalPanoramaPreviewPath(): String {
        // The cache file is "<fileName>.jpg" inside a folder picked by panoDirName.
        return FileStorage.getInstance().getExternalCachePanoramaPath(this.panoDirName, "$fileName.jpg")
    }

    /**
     * 叠加后 JPEG 的外部缓存路径
     */
    fun getLocalJpegFilePath(): String {
        // The folder is picked by the stacked FITS MD5, and the file is named
        // "<fileName>_stacked.jpg" so it sits next to the FITS from getLocalFitsFilePath.
        return FileStorage.getInstance().getExternalCacheStellarPath(uploadInfo?.stackedFitsMd5, "${fileName}_stacked.jpg")
    }

    /**
     * 叠加后 FITS 的外部缓存路径
     */
    fun getLocalFitsFilePath(): String {
        return FileStorage.getInstance().getExternalCacheStellarPath(uploadInfo?.stackedFitsMd5, uploadInfo?.stackedFitsName)
    }

    /**
     * Everything except Video and Panorama, including astronomy and burst items, is shared as
     * Image.
     */
    fun getShareMediaType() = when (type) {
        MediaType.Video -> PhotonVerseShareWebViewEvent.MediaType2.Video
        MediaType.Panorama -> PhotonVerseShareWebViewEvent.MediaType2.Panorama
        else -> PhotonVerseShareWebViewEvent.MediaType2.Image
    }

    /**
     * Gives 1 for subtypes 4 and 5 and null for every other subtype.
     */
    fun getPreProcessType() = if (isMosaicV2()) 1 else null

    /**
     * Stops at the first entry whose hasRaw is true. A null list, null entries and null flags all
     * count as no RAW.
     */
    fun getHasRaw(): Boolean {
        downloadInfos?.forEach {
            if (it?.hasRaw == true) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * The value of astroImageDetails.imageType that isStarTrail treats as a star trail.
         */
        private const val ASTRO_IMAGE_TYPE_STAR_TRAIL = 1

        private val TAG = "MediaItemInfo"

        /**
         * SimpleDateFormat is not thread-safe, so these three shared instances must not be used
         * for formatting on several threads at once.
         */
        @SuppressLint("ConstantLocale")
        val hmsdf = SimpleDateFormat("HH:mm", Locale.getDefault())

        @SuppressLint("ConstantLocale")
        val sdf = SimpleDateFormat("dd MMMM · HH:mm", Locale.ENGLISH)

        @SuppressLint("ConstantLocale")
        val sdf_CN = SimpleDateFormat("MM月dd日 · HH:mm", Locale.CHINA)
    }
}

package unnamed

import com.belrorel.dwarflab.data.bean.album.AlbumCreateType

/**
 * What the task share sheet offers: the result file's link, the PNG copy's link where there is one,
 * and which kind of creation it is.
 */
data class ShareBean(
    val picPath: String,
    val destBucketPngUrl: String? = null,
    val dataType: AlbumCreateType,
)

/*
 * Stand-in for the outside video-compression library that VideoCompressor drives (no registry
 * serves it), not the library: Transcoder copies the picked video's tracks into an MP4 with
 * Android's MediaExtractor and MediaMuxer, without re-encoding, and reports progress by the
 * sample time reached. The configuration types hold only what VideoCompressor reads.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import com.belrorel.lib_base.compressor.CompressionProgressListener
import java.io.File
import java.nio.ByteBuffer

/** videoNames: the output file names, one a video; VideoCompressor uses the first. */
data class VideoConfiguration(val videoNames: List<String>)

/** Where a result would go in shared storage; VideoCompressor only logs it. */
class SharedStorageConfiguration

/** Where a result would go in app storage; VideoCompressor only passes it on. */
class AppStorageConfig

data class CompressResult(
    val isSuccess: Boolean,
    val errorMessage: String?,
    val size: Long,
    val outputPath: String?
)

object Transcoder {

    @Volatile
    private var compressing = false

    fun setCompressing(isCompressing: Boolean) {
        compressing = isCompressing
    }

    /** Copies [uri]'s tracks to [destPath]; setCompressing(false) stops it between samples. */
    @SuppressLint("WrongConstant")
    fun compressVideo(
        index: Int,
        context: Context,
        uri: Uri,
        destPath: String,
        streamableFile: String?,
        configuration: VideoConfiguration,
        listener: CompressionProgressListener
    ): CompressResult {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(context, uri, null)
            File(destPath).parentFile?.mkdirs()
            muxer = MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            var durationUs = 1L
            val trackMap = HashMap<Int, Int>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = maxOf(durationUs, format.getLong(MediaFormat.KEY_DURATION))
                }
                extractor.selectTrack(i)
                trackMap[i] = muxer.addTrack(format)
            }
            if (trackMap.isEmpty()) return CompressResult(false, "No audio or video track", 0, null)
            listener.onStart(index)
            muxer.start()
            val buffer = ByteBuffer.allocate(4 * 1024 * 1024)
            val info = MediaCodec.BufferInfo()
            while (compressing) {
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                info.offset = 0
                info.presentationTimeUs = extractor.sampleTime
                info.flags = extractor.sampleFlags
                muxer.writeSampleData(trackMap.getValue(extractor.sampleTrackIndex), buffer, info)
                listener.onProgress(index, 100f * info.presentationTimeUs / durationUs)
                extractor.advance()
            }
            muxer.stop()
            if (!compressing) CompressResult(false, "Compression cancelled", 0, null)
            else CompressResult(true, null, File(destPath).length(), destPath)
        } catch (e: Exception) {
            CompressResult(false, e.message, 0, null)
        } finally {
            extractor.release()
            runCatching { muxer?.release() }
            compressing = false
        }
    }
}

/*
 * Singleton coroutine scope that starts a video compression on the main dispatcher, runs the
 * transcode through Transcoder on the default dispatcher, and reports start, progress, failure and
 * success to a CompressionListener. compress resolves the destination through FileStorage from the
 * first configured video name, marks Transcoder as compressing and then awaits the result. The
 * last launched job is kept so that cancelAll can cancel it and clear Transcoder's compressing
 * flag.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.belrorel.lib_base.compressor.CompressionListener
import com.belrorel.lib_base.compressor.CompressionProgressListener
import java.io.File
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoCompressor : CoroutineScope {

    /**
     * MainScope supplies a SupervisorJob with the main dispatcher, and coroutineContext delegates
     * to it, so a launch in this object runs in that scope and one failed job does not cancel the
     * others.
     */
    private val scope = MainScope()

    private const val TAG = "VideoCompressor"

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Holds only the most recently launched job; each compress call overwrites it, so cancelAll
     * reaches just the latest one.
     */
    private var compressionJob: Job? = null

    @JvmStatic
    fun cancelAll() {
        compressionJob?.cancel()
        Transcoder.setCompressing(false)
    }

    @JvmStatic
    fun compress(
        context: Context,
        path: String,
        uri: Uri,
        isStreamable: Boolean = false,
        sharedStorageConfiguration: SharedStorageConfiguration? = null,
        appSpecificStorageConfiguration: AppStorageConfig? = null,
        configureWith: VideoConfiguration,
        listener: CompressionListener
    ) {
        return startCompression(
            context,
            path,
            uri,
            isStreamable,
            sharedStorageConfiguration,
            appSpecificStorageConfiguration,
            configureWith,
            listener
        )
    }

    private fun startCompression(
        context: Context,
        path: String,
        uri: Uri,
        isStreamable: Boolean,
        sharedStorageConfiguration: SharedStorageConfiguration?,
        appSpecificStorageConfiguration: AppStorageConfig?,
        configureWith: VideoConfiguration,
        listener: CompressionListener
    ) {
        var streamableTempFile: File? = null
        // Fixed at 0, so only the first entry of videoNames is used, and 0 is the index given to
        // the listener calls made here; an empty list throws inside the coroutine.
        val index = 0

        compressionJob = launch(AppDispatchers.mainDispatcher) {
            val destFile = buildOutputFile(
                context,
                path,
                sharedStorageConfiguration,
                appSpecificStorageConfiguration,
                isStreamable,
                configureWith.videoNames[index],
                false
            )

            // When streamable, destFile gets the name with a _temp suffix, while this second file,
            // built with isStreamable null, gets the plain name: for the name clip that gives
            // clip_temp.mp4 and clip.mp4.
            if (isStreamable) {
                streamableTempFile = buildOutputFile(
                    context,
                    path,
                    sharedStorageConfiguration,
                    appSpecificStorageConfiguration,
                    isStreamable = null,
                    configureWith.videoNames[index],
                    false
                )
            }

            if (destFile == null) return@launch

            Transcoder.setCompressing(true)
            // This onStart comes in addition to any onStart that Transcoder forwards through
            // compressVideo's listener.
            listener.onStart(index)
            val result = compressVideo(
                index = index,
                context,
                uri = uri,
                destPath = destFile.path,
                streamableFile = streamableTempFile?.path,
                configuration = configureWith,
                listener = listener,
            )

            if (!result.isSuccess) listener.onFailure(
                index,
                result.errorMessage
                    ?: "An error has occurred!"
            )
            else {
                // result.outputPath is only checked for null here; the reported file is resolved
                // again from the video name and streamable flag, so it matches destFile's path.
                val file = buildOutputFile(
                    context,
                    result.outputPath,
                    sharedStorageConfiguration,
                    appSpecificStorageConfiguration,
                    isStreamable,
                    configureWith.videoNames[index],
                    true
                )

                listener.onSuccess(
                    index,
                    result.size,
                    file?.path
                )
            }
        }
    }

    /**
     * A null path gives null; any other path yields the file that FileStorage resolves for the
     * name built by buildOutputPath.
     */
    private suspend fun buildOutputFile(
        context: Context,
        path: String?,
        sharedStorageConfiguration: SharedStorageConfiguration?,
        appSpecificStorageConfiguration: AppStorageConfig?,
        isStreamable: Boolean? = null,
        subFolderName: String,
        isTemp: Boolean?,
    ): File? {
        when {
            path != null -> {
                File(path)
                Objects.toString(sharedStorageConfiguration)
                val outputPath = buildOutputPath(subFolderName, isStreamable)

                return File(FileStorage.getInstance().resolvePath(outputPath))
            }

            else -> return null
        }
    }

    /**
     * The transcode runs on AppDispatchers.defaultDispatcher, and the result comes back in the
     * caller's context. Progress and start events are forwarded with the Transcoder's index.
     */
    private suspend fun compressVideo(
        index: Int,
        context: Context,
        uri: Uri,
        destPath: String,
        streamableFile: String?,
        configuration: VideoConfiguration,
        listener: CompressionListener
    ): CompressResult = withContext(AppDispatchers.defaultDispatcher) {
        Transcoder.compressVideo(
            index,
            context,
            uri,
            destPath,
            streamableFile,
            configuration,
            object : CompressionProgressListener {
                override fun onProgress(index: Int, percent: Float) {
                    listener.onProgress(index, percent)
                }

                override fun onStart(index: Int) {
                    listener.onStart(index)
                }
            })
    }

    /**
     * Adds _temp only when isStreamable is exactly true, so null and false add nothing, then
     * appends .mp4 unless the name already ends in mp4: clip with true gives clip_temp.mp4, and
     * movie.mp4 with false stays movie.mp4.
     */
    private fun buildOutputPath(fileName: String, isStreamable: Boolean?): String {
        var newFilePath = fileName
        if (isStreamable == true) newFilePath += "_temp"
        if (!newFilePath.endsWith("mp4")) newFilePath += ".mp4"
        return newFilePath
    }
}

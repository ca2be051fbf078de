/*
 * Builds the watermark signature-font list from the network, downloads a chosen font into local
 * storage while reporting progress, and writes the chosen font name into a WaterMaskVM. The
 * companion's cachedFaces is shared by every instance and is filled by setDefaultFont. Both
 * selectFont and loadTypeface look fonts up there, so they find nothing until a list has been
 * fetched. selectFont runs one download job at a time and publishes each DownloadState change
 * through selectedFontState.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.data.http.response.FontListResp
import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskFontAdapter.DownloadState
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileStorage
import unnamed.NetworkManagerHolder
import unnamed.downloadFile
import java.io.File
import com.belrorel.lib_base.BaseApp

class SignFontViewModel : BaseViewModel() {
    companion object {
        /**
         * Lazy, so FileStorage is first read only when a font path is actually needed.
         */
        private val fontDirectory: File by lazy {
            createFontDirectory()
        }

        private fun createFontDirectory(): File {
            return File(FileStorage.get().rootDir, "fonts")
        }

        // Faces of the last fetched font list, looked up by PostScript name
        private var cachedFaces: List<FontListResp.Face?>? = null

        /**
         * A stored null reads the same as a missing key, so a failed lookup is retried on the next
         * call and picks up a font that has since been downloaded.
         */
        private val typefaceCache = HashMap<String?, Typeface?>()
        fun loadTypeface(fontName: String?): Typeface? {
            // Returns null for a name absent from the fetched faces, including when no list has
            // been fetched yet.
            val face = cachedFaces?.find { it?.postScriptName == fontName } ?: return null
            val cacheFont = typefaceCache[fontName]
            if (cacheFont != null) return cacheFont
            return try {
                val fontFile = File(fontDirectory, face.fileNameWithExtensions)
                if (face.fileExists(fontFile)) {
                    val typeface = Typeface.createFromFile(fontFile)
                    typefaceCache[fontName] = typeface
                    typeface
                } else {
                    typefaceCache[fontName] = null
                    null
                }
            } catch (th: Throwable) {
                th.printStackTrace()
                typefaceCache[fontName] = null
                null
            }
        }
    }

    private val fontListState = MutableLiveData<List<WaterMaskFontAdapter.FontItem>>()
    /**
     * Kept so that a new selection cancels the download still running for the previous one.
     */
    private var fontJob: Job? = null
    val selectedFontState = MutableLiveData<WaterMaskFontAdapter.FontItem?>()

    override fun loadData() {
    }

    fun getFontListLive(): LiveData<List<WaterMaskFontAdapter.FontItem>> {
        return fontListState.asLiveData()
    }

    fun getSelectedFontLive(): LiveData<WaterMaskFontAdapter.FontItem?> {
        return selectedFontState.asLiveData()
    }


    fun selectFont(adapterInfo: WaterMaskFontAdapter.FontItem?, waterMaskVM: WaterMaskVM) {
        val fontName = adapterInfo?.fontName
        // A null item or an unknown name, such as a default entry not among the fetched faces,
        // clears signFontName and returns without touching the running job.
        val face = cachedFaces?.find { it?.postScriptName == fontName } ?: run {
            applyFontName(waterMaskVM, null)
            return
        }
        // Cancelling makes the old job's catch see a CancellationException, which resets that item
        // to NoDownload.
        fontJob?.cancel()
        fontJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    if (!fontDirectory.exists()) {
                        fontDirectory.mkdirs()
                    }
                    val fontFile = fontDirectory.resolve(face.fileNameWithExtensions)
                    if (face.fileExists(fontFile)) {
                        applyFontName(waterMaskVM, fontName)
                        updateFontItem(adapterInfo, DownloadState.Downloaded)
                        return@withContext
                    }
                    // Publishing Progress(0) first shows the download as started before any bytes
                    // arrive.
                    updateFontItem(adapterInfo, DownloadState.Progress(0))
                    val body =
                        NetworkManagerHolder.manager.tryAllEntry { it.downloadFile(face.fileUrl ?: "") }
                    // Each value the download callback passes is republished as Progress on the
                    // same item.
                    body.downloadFile(fontFile.absolutePath) {
                        updateFontItem(adapterInfo, DownloadState.Progress(it))
                    }
                    applyFontName(waterMaskVM, fontName)
                    updateFontItem(adapterInfo, DownloadState.Downloaded)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
                // A cancelled job returns the item to NoDownload; every other failure marks it
                // Error.
                if (th is CancellationException) {
                    updateFontItem(adapterInfo, DownloadState.NoDownload)
                } else {
                    updateFontItem(adapterInfo, DownloadState.Error)
                }
            }
        }
    }

    private fun updateFontItem(
        adapterInfo: WaterMaskFontAdapter.FontItem?,
        downloadProgress: DownloadState
    ) {
        // Mutates the item in place and republishes the same instance, so observers see the same
        // object with a new state.
        adapterInfo?.downloadProgress = downloadProgress
        selectedFontState.setValueOnMain(adapterInfo)
    }

    private fun applyFontName(
        waterMaskVM: WaterMaskVM,
        fontName: String?
    ) {
        // Does nothing while textInfoLiveData holds no value.
        waterMaskVM.textInfoLiveData.value?.let {
            it.waterMaskInfo.signFontName = fontName
            waterMaskVM.setTextInfo()
        }
    }

    /**
     * The default entry is always first in the published list, even when the fetch fails.
     */
    fun setDefaultFont(textColor: Int, defaultFontName: String) {
        val defaultFontItem = createFontItem(
            defaultFontName,
            defaultFontName,
            textColor,
            DownloadState.Downloaded
        )
        viewModelScope.launch {
            val result = ArrayList<WaterMaskFontAdapter.FontItem>()
            result.add(defaultFontItem)
            try {
                withContext(Dispatchers.IO) {
                    val managerResult = NetworkManagerHolder.manager.tryAllEntry {
                        it.signFontList()
                    }
                    // Faces from all returned entries are flattened into one cache, which is
                    // replaced on each call.
                    val faces = managerResult.flatMap { it.faces.orEmpty() }
                    cachedFaces = faces
                    managerResult.forEach {
                        // Each face becomes its own row and takes its parent entry's name and
                        // preview URL. Its state is Downloaded only if the file already exists on
                        // disk.
                        it.faces?.forEach { face ->
                            result.add(
                                WaterMaskFontAdapter.FontItem(
                                    face?.postScriptName ?: "",
                                    it.name ?: "",
                                    it.previewUrl ?: "",
                                    if (face != null && face.fileExists(fontDirectory.resolve(face.fileNameWithExtensions))) DownloadState.Downloaded else DownloadState.NoDownload,
                                )
                            )
                        }
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            } finally {
                // Runs in finally, so a failed fetch still publishes the default entry plus
                // whatever rows were added before the failure.
                fontListState.setValueOnMain(result)
            }
        }
    }


    fun createFontItem(
        fontName: String?,
        displayName: String?,
        textColor: Int,
        downloadState: WaterMaskFontAdapter.DownloadState
    ): WaterMaskFontAdapter.FontItem {
        // Converts 14 dp to pixels, rounding to nearest; at density 2.0, 14 * 2.0 + 0.5 = 28.5
        // gives 28.
        val fontSize =
            (14 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

        return WaterMaskFontAdapter.FontItem(
            fontName ?: "",
            displayName ?: "",
            drawable = WaterMaskDrawable(
                listOf(
                    WaterMaskDrawable.TextLine(
                        text = "Dwarflab",
                        textSize = fontSize.toFloat(),
                        color = textColor,
                        fontName = fontName
                    )
                )
            ),
            downloadProgress = downloadState,
        )
    }
}

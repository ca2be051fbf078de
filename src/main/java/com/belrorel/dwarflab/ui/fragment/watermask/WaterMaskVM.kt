/*
 * Holds the watermark editor's state and exposes each piece through LiveData: the source bitmap,
 * the text info, the AI-generated text and the saved file path. Bitmap decoding, text generation
 * and saving all run on the IO dispatcher and post their results back. Text generation goes
 * through tryAllEntries, which tries the recommended network entry, then each bound entry through
 * runEntry, and finally the manager's default action. Failures from runEntry collect in one shared
 * error list. Starting a new generation cancels the one still running.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.data.http.response.WaterMaskInfo
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BitmapEffects
import unnamed.MediaSaver
import unnamed.NetworkManagerHolder
import unnamed.AppLog
class WaterMaskVM : BaseViewModel() {
    private val textInfo: MutableLiveData<WaterMaskTextInfo> = MutableLiveData()
    val textInfoLiveData: LiveData<WaterMaskTextInfo>
        get() {
            return textInfo.asLiveData()
        }
    val bitmapLiveData = MutableLiveData<Bitmap?>()
    val contentLiveData = MutableLiveData<String?>()
    /**
     * Holds the running generation so the next generateAiText call can cancel it before starting
     * another.
     */
    var generateJob: Job? = null
    override fun loadData() {

    }

    private val tag = "WaterMaskVM"
    /**
     * 加载底片
     */
    fun loadBitmapFromPath(path: String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                // decodeFile returns null for a file it cannot decode, and that null is posted to
                // observers as-is.
                val bitmap = BitmapFactory.decodeFile(path)
                bitmapLiveData.postValue(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadBitmapFromUri(uri: Uri) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                // When openInputStream returns null, the bitmap stays null and null is posted; use
                // closes the stream after decoding.
                val bitmap = App.appContext.contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
                bitmapLiveData.postValue(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 调用 AI 生成文水印文字
     */
    fun generateAiText(target: String) {
        // Cancelling first means only the latest request can post to contentLiveData.
        generateJob?.cancel()
        generateJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val result = tryAllEntries(target)
                contentLiveData.postValue(result.content)
                AppLog.debug(tag, "generateWaterMaskAIText targetName:$target,result:$result")
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled job ends quietly instead of posting null
                // over a newer request's result.
                if (e is CancellationException) throw e
                AppLog.error(tag, "generateWaterMaskAIText Exception:${e.message}", e)
                // Null tells observers that generation failed.
                contentLiveData.postValue(null)
            }
        }
    }

    private suspend fun tryAllEntries(target: String): WaterMaskInfo {
        val manager = NetworkManagerHolder.instance
        // Filled by runEntry on each failed attempt and passed to TryAllError if nothing succeeds.
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable?>>()
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
        // A null recommendation skips straight to the bound-entry loop.
        val recommend = manager.getRecommendedEntry(firstUsePingServer = true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.action}):${recommend?.network}")
        var result: WaterMaskInfo? = null
        if (recommend != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            result = runEntry(
                manager, recommend, target, errorList
            )
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
        // 推荐网络不可用时，依次尝试所有绑定的网络
        val bindEntryList = manager.getBindEntryList()
        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
        // toList iterates over a copy of the bound list; the first non-null result returns at once
        // and ends the search.
        bindEntryList?.toList()?.forEach { entry ->
            val entryResult = runEntry(
                manager, entry, target, errorList
            )
            if (entryResult != null) {
                return entryResult
            }
        }
        // 使用默认值
        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val action = manager.getDefaultAction()
        val beginTime = System.currentTimeMillis()
        // Unlike runEntry, a failure here is rethrown, cancellation included, and is not added to
        // errorList; generateAiText catches it and posts null.
        val networkEntry = manager.bindEntry(action)
        try {
            result = (action as NetHttpApi).getWaterMaskText(target)
            AppLog.log("NetworkBind", "tryRunEntry($action) Success(${System.currentTimeMillis() - beginTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.log("NetworkBind", "tryRunEntry($action) Error(${System.currentTimeMillis() - beginTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
            throw e
        }
        // Reached with a null result only when the default action returned null without throwing;
        // TryAllError then carries every error gathered earlier.
        if (result != null) {
            return result
        }
        AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        throw NetworkManager.TryAllError(errorList)
    }

    private suspend fun runEntry(
        manager: NetworkManager<*>,
        entry: NetworkManager.NetworkEntry,
        target: String,
        errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable?>>
    ): WaterMaskInfo? {
        val action = entry.action
        val beginTime = System.currentTimeMillis()
        // The entry is bound before the request is made; the returned entry is only used in the
        // log lines.
        val networkEntry = manager.bindEntry(action)
        return try {
            // If the action is not a NetHttpApi, the ClassCastException is caught below and
            // recorded like any other failure.
            val result = (action as NetHttpApi).getWaterMaskText(target)
            AppLog.log("NetworkBind", "tryRunEntry($action) Success(${System.currentTimeMillis() - beginTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
            // A null result returns null without recording an error, so the caller moves on but
            // errorList gains nothing for this entry.
            if (result != null) {
                result
            } else {
                null
            }
        } catch (e: Throwable) {
            // Cancellation is not recorded as an entry error and stops the whole search.
            if (e is CancellationException) throw e
            e.printStackTrace()
            AppLog.log("NetworkBind", "tryRunEntry($action) Error(${System.currentTimeMillis() - beginTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
            manager.recordError(entry, e)
            errorList.add(entry to e)
            null
        }
    }

    /**
     * With no argument, the current value is sent again, so a change made to that object in place
     * is pushed to observers.
     */
    fun setTextInfo(info: WaterMaskTextInfo? = textInfoLiveData.value) {
        textInfo.updateIgnoreCurrentValue(info)
    }

    val resultLiveData = NonStickyLiveData<String>()
    val savedPathLiveData = NonStickyLiveData<String>()
    fun saveBitmap(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // Every format other than PNG, such as WEBP, gets a JPEG file name.
            val fileName = when (compressFormat) {
                Bitmap.CompressFormat.PNG -> MediaSaver.INSTANCE.createPngFileName()
                else -> MediaSaver.INSTANCE.createJpegFileName()
            }
            val result = BitmapEffects.saveBitmapToUri(
                App.appContext,
                bitmap,
                fileName,
                compressFormat
            )
            // Whatever saveBitmapToUri returns is posted; this coroutine catches no exception.
            savedPathLiveData.postValue(result)
        }
    }

    fun applyStyle(style: WaterMaskStyle) {
        // With no text info yet, a new one is built from the style with nulls, false and the
        // style's default mask info. Otherwise the existing object is changed in place and posted
        // again.
        val textInfo = textInfoLiveData.value ?: WaterMaskTextInfo(
            style.name, null, null, null, null, false, style.defaultMaskInfo
        )
        textInfo.styleName = style.name
        setTextInfo(textInfo)
    }
}

/*
 * Merges failed astro goto responses into one error LiveData that the UI reads through getError.
 * Each of the three goto streams stores a typed ErrorResult when its code is not OK. A shooting
 * mode change, clearError, or a goto solar system result packet resets the value to null. Only the
 * latest error is held, so a new failure replaces an older one.
 */
package com.belrorel.dwarflab.data.websocket.error

import android.os.Looper
import androidx.lifecycle.LiveData
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import kotlin.reflect.KClass
import okio.ByteString
import unnamed.ErrorSequence
import unnamed.ResponseCodes
import unnamed.WsPacketParser

class ErrorWsResponseHandler : WsResponseHandle() {

    /**
     * Successful responses leave the current error in place; only a mode change, a solar system
     * result packet or an explicit clear removes it.
     */
    private val errors = mediatorLiveDataForever<Any?> {
        addSource(ShootingModeWsResponseHandle.instance.modeList) {
            // Clear errors on shooting mode change.
            setValueOnMain(null)
        }
        addSource(
            getResponseLiveData(ErrorWsResponse.GotoSolarSystem)
        ) { response ->
            if (ResponseCodes.isNotOk(response.code)) {
                setValueOnMain(ErrorResult.GotoSolarSystemError(response))
            }
        }
        addSource(
            getResponseLiveData(ErrorWsResponse.OneClickGotoSolarSystem)
        ) { response ->
            if (ResponseCodes.isNotOk(response.code)) {
                setValueOnMain(ErrorResult.OneClickGotoSolarSystemError(response))
            }
        }
        addSource(
            getResponseLiveData(ErrorWsResponse.OneClickGotoDso)
        ) { response ->
            if (ResponseCodes.isNotOk(response.code)) {
                setValueOnMain(ErrorResult.OneClickGotoError(response))
            }
        }
    }

    fun getError(): LiveData<Any?> = errors.asLiveData()

    fun clearError() {
        errors.setValueOnMain(null)
    }

    override fun onMessage(bytes: ByteString) {
        // Captured before the packet check so the clear can tell whether the sequence moved on in
        // the meantime: captured as 5 but 6 when the runnable runs means the clear is skipped.
        val context = ErrorSequence.instance.current()
        if (WsPacketParser.INSTANCE.isGotoSolarSystemResult(bytes.toByteArray())) {
            // Clears the error on the main thread if the sequence is still the same.
            val clear = Runnable {
                if (context == ErrorSequence.instance.current()) {
                    ErrorSequence.instance.reset(context)
                    errors.setValueOnMain(null)
                }
            }
            // Runs at once on the main thread, otherwise posts there; such packets are consumed
            // here and never reach super.onMessage.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                clear.run()
            } else {
                mainHandler.post(clear)
            }
        } else super.onMessage(bytes)
    }

    override val responses: List<KClass<*>> get() = listOf(
        ErrorWsResponse::class
    )
}

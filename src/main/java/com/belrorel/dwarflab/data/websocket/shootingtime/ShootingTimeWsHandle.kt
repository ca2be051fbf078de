/*
 * Collects astro shooting-time replies into one map keyed by camera type, shooting-mode type and
 * astro mode, and exposes per-key LiveData views of that map. Callers store a request context with
 * cacheContext. Each reply is then matched to a context through the key the mapper derives from
 * it, and the resolved shooting key receives the time, or -1 when the reply code is not WS_OK.
 * Every derived LiveData re-reads its own key whenever the map changes, and every LiveData write
 * runs on the main thread, posting there from other threads.
 */
package com.belrorel.dwarflab.data.websocket.shootingtime

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto.ResGetAstroShootingTime
import kotlin.reflect.KClass
import unnamed.AstroContext
import unnamed.AstroRequestMapper
import unnamed.AstroShootingKey
import unnamed.AstroShootingTimeKey

internal object ShootingTimeWsHandle : WsResponseHandle() {

    override val responses: List<KClass<*>>
        get() =
        listOf(ShootingTimeWsResponse::class)

    /**
     * 请求上下文缓存，由 [cacheContext] 写入
     *
     * 在 onShootingTimeResponse 中通过 [AstroRequestMapper.responseToKey] 由响应得到 key，取出对应的上下文
     */
    private val contextCache: MutableMap<AstroShootingTimeKey, AstroContext> = mutableMapOf()

    /**
     * Starts empty, and each put replaces the whole map with a fresh copy rather than mutating it,
     * so the inequality checks and observers see a new map.
     */
    private val shootingTimes: MutableLiveData<Map<AstroShootingKey, Int>> =
        MutableLiveData(emptyMap())

    /**
     * observeForever must be called on the main thread, which is why init routes this call there.
     */
    private fun observeShootingTime() {
        getResponseLiveData(ShootingTimeWsResponse.RespGetShootingTime).observeForever(
            ShootingTimeFunctionObserver {
                onShootingTimeResponse(it)
            }
        )
    }

    private fun onShootingTimeResponse(it: ResGetAstroShootingTime) {

        it.code
        it.toString()

        // When no context was cached under the reply's key, the lookup passes null to
        // resolveShootingKey.
        val shootingKey = AstroRequestMapper.INSTANCE.resolveShootingKey(
            it,
            contextCache[AstroRequestMapper.INSTANCE.responseToKey(it)]
        )

        // With code WS_OK and shootingTime 30, 30 is stored, while any other code stores -1, so a
        // failed reply still creates or overwrites the entry instead of removing it.
        val shootingTime =
            if (it.code == WsRespCode.WS_OK.code) it.shootingTime
            else -1
        putShootingTime(shootingKey, shootingTime)
    }

    /**
     * 获取指定相机和拍摄类型的拍摄时长（NORMAL 模式）
     */
    fun getShootingTime(cameraType: CameraType, shootingModeType: ShootingModeType): Int? =
        getShootingTimeForMode(cameraType, shootingModeType, ResGetAstroShootingTime.AstroMode.NORMAL)

    /**
     * Reads the map as it is now: a key never stored gives null, and a time put from another
     * thread appears only after its posted setter has run.
     */
    fun getShootingTimeForMode(
        cameraType: CameraType,
        shootingModeType: ShootingModeType,
        astroMode: ResGetAstroShootingTime.AstroMode,
    ): Int? = shootingTimes.value?.get(AstroShootingKey(cameraType, shootingModeType, astroMode))

    /**
     * Tele + DSO 时长（NORMAL）
     */
    val teleDsoTime = createShootingTimeLiveData(
        CameraType.Tele,
        ShootingModeType.DSO,
        ResGetAstroShootingTime.AstroMode.NORMAL,
    )

    /**
     * Tele + DSO + MOSAIC 单张时长
     */
    val teleDsoMosaicTime = createShootingTimeLiveData(
        CameraType.Tele,
        ShootingModeType.DSO,
        ResGetAstroShootingTime.AstroMode.MOSAIC,
    )

    /**
     * 广角 + Dso 时长（固定 NORMAL）
     */
    val wideDsoTime = createShootingTimeLiveData(
        CameraType.Wide,
        ShootingModeType.DSO,
        ResGetAstroShootingTime.AstroMode.NORMAL,
    )

    /**
     * 广角 + MilkyWay 时长（固定 NORMAL）
     */
    val wideMilkyWayTime = createShootingTimeLiveData(
        CameraType.Wide,
        ShootingModeType.MILKY_WAY,
        ResGetAstroShootingTime.AstroMode.NORMAL,
    )

    /**
     * Each call builds a new MediatorLiveData bound to one key, and the four properties above are
     * created this way when the object initialises.
     */
    fun createShootingTimeLiveData(
        cameraType: CameraType,
        shootingModeType: ShootingModeType,
        astroMode: ResGetAstroShootingTime.AstroMode,
    ): LiveData<Int?> {
        return mediatorLiveDataForever<Int?> {
            bindShootingTimeSource(cameraType, shootingModeType, astroMode, this)
        }.asLiveData()
    }

    private fun bindShootingTimeSource(
        cameraType: CameraType,
        shootingModeType: ShootingModeType,
        astroMode: ResGetAstroShootingTime.AstroMode,
        data: MediatorLiveData<Int?>,
    ) {
        // The source is the whole map, so any put re-evaluates this key even if a different key
        // changed, and the equality check suppresses unchanged values.
        data.addSource(shootingTimes, ShootingTimeFunctionObserver { map ->
            updateShootingTime(data, cameraType, shootingModeType, astroMode, map)
        })
    }

    private fun updateShootingTime(
        data: MediatorLiveData<Int?>,
        cameraType: CameraType,
        shootingModeType: ShootingModeType,
        astroMode: ResGetAstroShootingTime.AstroMode,
        map: Map<AstroShootingKey, Int>,
    ) {
        // A missing key gives null, which is distinct from the -1 stored for a failed reply.
        val value = map[AstroShootingKey(cameraType, shootingModeType, astroMode)]

        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (data.value != value) {
                data.value = value
            }
        } else {
            // The posted setter compares against the value current when it runs, not when it was
            // posted.
            getMainHandler().post(ShootingTimeValueSetter(data, value))
        }
    }

    /**
     * Copies the current map and sets one key: from {A=10}, put(A, 20) gives {A=20}, while put(B,
     * -1) gives {A=10, B=-1}.
     */
    fun putShootingTime(key: AstroShootingKey, shootingTime: Int) {
        val map = shootingTimes.value
            .orEmpty()
            .toMutableMap()
            .apply {
                this[key] = shootingTime
            }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (shootingTimes.value != map) shootingTimes.value = map
        } else {
            getMainHandler().post(ShootingTimeMapSetter(shootingTimes, map))
        }
    }

    /**
     * A later context that maps to the same key replaces the earlier one.
     */
    fun cacheContext(context: AstroContext) {
        contextCache[AstroRequestMapper.INSTANCE.contextToKey(context)] = context
    }

    /**
     * The object reads shootingTimes and builds the four LiveData properties before this block
     * runs, and if it is first used off the main thread, response observation starts only when the
     * posted task runs.
     */
    init {
        // 在主线程注册观察
        if (Looper.getMainLooper() == Looper.myLooper()) {
            observeShootingTime()
        } else {
            getMainHandler().post {
                observeShootingTime()
            }
        }
    }
}

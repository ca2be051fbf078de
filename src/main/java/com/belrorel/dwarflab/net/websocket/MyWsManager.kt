package com.belrorel.dwarflab.net.websocket

import android.os.Looper
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.ByteString
import unnamed.CodeRangeChecker
import unnamed.DeviceSettings
import unnamed.IpConfigManager
import unnamed.ManualIpTracker
import unnamed.OverlayPermissionChecker
import unnamed.ServiceLocator2
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseHandles
import unnamed.WsSocketFactory
import unnamed.WsStatusListener
import unnamed.AppLog
class MyWsManager {

    companion object {
        private var instance: MyWsManager? = null

        private var client: WebSocketManager? = null;

        /**
         * The second null check, made while holding the class monitor, stops two threads that both
         * saw null from each creating and assigning a manager.
         */
        fun getInstance(): MyWsManager? {
            if (instance == null) {
                synchronized(MyWsManager::class.java) {
                    instance ?: MyWsManager().also { instance = it }
                }
            }
            return instance
        }

        /**
         * Set from outside and read on the socket callback thread in onMessage; volatile makes a
         * new listener visible to that thread.
         */
        @Volatile
        var listener: VoiceAssistantResponseListener? = null
    }

    interface VoiceAssistantResponseListener {
        fun onRawMessage(rawBytes: ByteString)
    }

    private val tag = MyWsManager::class.java.simpleName
    /**
     * Built once from the configured address when the manager is created. Assigning url only
     * changes what the next buildClient or setWsUrl call passes to the client; it does not
     * redirect an open socket.
     */
    private var url: String =
        "ws://" + IpConfigManager.getInstance().ipAddress + ":9900/?client_id=" + DeviceSettings.defaultClientId;
    private val _connectedState: MutableStateFlow<Boolean> = MutableStateFlow(false);
    val connectedFlow: StateFlow<Boolean> = _connectedState;
    private val _readyState: MutableStateFlow<Boolean> = MutableStateFlow(false);
    val readyFlow: StateFlow<Boolean> = _readyState;
    /**
     * Holds the last generation accepted by acceptUrl. generationCounter holds the last one
     * issued, and rejectedGeneration the last one a device refused; 0 in each means none yet.
     */
    private val _generationState: MutableStateFlow<Long> = MutableStateFlow(0L);
    private val generationFlow: StateFlow<Long> = _generationState;
    private val rejectedGeneration: MutableStateFlow<Long> = MutableStateFlow(0L);
    private val ipTracker: ManualIpTracker = ManualIpTracker();
    private val lock: Any = Any();
    private var generationCounter: Long = 0L

    /**
     * 初始化连接
     */
    fun initConnection() {
        try {
            // Outside the main process no client is created, so calls made there stay no-ops.
            if (!OverlayPermissionChecker.isMainProcess(App.getContext())) {
                AppLog.log(tag, "not init , not MainProcess");
                return;
            }
            clearTracker()
            // getOrCreateClient guarantees client is set, so the client?.connect() that follows
            // always reaches a client. Exceptions are only printed.
            getOrCreateClient().stopConnect()
            client?.connect()
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun isClientConnected(): Boolean {
        return client?.isDisconnected ?: false;
    }

    fun onRejectedByOtherDevice(generation: Long?) {
        if (generation == null) return
        synchronized(lock) { rejectedGeneration.value = generation }
        AppLog.log(tag, "manual IP WebSocket rejected by other device, generation:$generation")
    }

    /** Retry after the device refused this phone: connects again to the device address in use. */
    fun handleHostRefused() {
        reconnectManualIp(IpConfigManager.getInstance().ipAddress)
    }

    fun getCurrentGeneration(): Long = _generationState.value

    fun getRejectedGeneration(): Long = rejectedGeneration.value

    /**
     * Pre-increment under the lock: the first call returns 1, and concurrent callers never get the
     * same value.
     */
    fun nextGeneration(): Long = synchronized(lock) { ++generationCounter }

    /**
     * The tracker decides acceptance. Only an accepted, non-null generation becomes the current
     * one; for example, if attempt 3's response matches, getCurrentGeneration returns 3.
     */
    fun acceptUrl(url: String?, generation: Long?): Boolean = synchronized(lock) {
        val accepted = ipTracker.accept(generation, url)
        if (accepted && generation != null) {
            _generationState.value = generation
        }
        accepted
    }

    /**
     * Uses the URL of the request that produced the response; a null response passes a null URL to
     * the tracker.
     */
    fun matchesResponse(response: Response?, generation: Long?): Boolean =
        acceptUrl(response?.request?.url?.toString(), generation)

    /**
     * Resets the tracker at once on the calling thread, then on the main thread retargets the
     * client and clears both flags. Neither connect nor startConnect is called here.
     */
    fun connectManualIp(ip: String) {
        val newUrl = buildUrl(ip)
        clearIpTracker()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setUrl(newUrl)
            client?.stopHeartbeat()
            client?.stopConnect()
            client?.setWsUrl(url)
            setConnected(false)
            setReady(false)
        } else {
            mainHandler.post {
                setUrl(newUrl)
                client?.stopHeartbeat()
                client?.stopConnect()
                client?.setWsUrl(url)
                setConnected(false)
                setReady(false)
            }
        }
    }

    /**
     * The generation and URL are recorded in the tracker before the socket work, which may only be
     * posted, so the expected pair is known before any response. The generation is returned
     * immediately either way.
     */
    fun connectWithNewGeneration(ip: String): Long {
        val generation = nextGeneration()
        val newUrl = buildUrl(ip)
        trackIp(generation, newUrl)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setUrl(newUrl)
            val wsClient = getOrCreateClient()
            wsClient.stopHeartbeat()
            wsClient.stopConnect()
            setConnected(false)
            setReady(false)
            wsClient.setWsUrl(url)
            wsClient.startConnect(generation)
        } else {
            mainHandler.post {
                setUrl(newUrl)
                val wsClient = getOrCreateClient()
                wsClient.stopHeartbeat()
                wsClient.stopConnect()
                setConnected(false)
                setReady(false)
                wsClient.setWsUrl(url)
                wsClient.startConnect(generation)
            }
        }
        return generation
    }

    /**
     * disconnect(false) runs inline here because this block is already on the main thread. With no
     * client, initConnection builds one from the URL just set; otherwise the existing client is
     * retargeted and connected.
     */
    fun reconnectManualIp(ip: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearTracker()
            updateUrl(ip)
            disconnect(false)
            if (client == null) initConnection() else {
                client?.setWsUrl(url)
                client?.connect()
            }
            return
        }
        mainHandler.post {
            clearTracker()
            updateUrl(ip)
            disconnect(false)
            if (client == null) initConnection() else {
                client?.setWsUrl(url)
                client?.connect()
            }
        }
    }

    private fun buildUrl(ip: String): String =
        "ws://" + ip + ":9900/?client_id=" + DeviceSettings.defaultClientId

    fun updateUrl(ip: String) {
        setUrl(buildUrl(ip))
    }

    private fun setUrl(newUrl: String) {
        url = newUrl
    }

    /**
     * Writes only on a change, under the lock shared with the tracker.
     */
    private fun setConnected(isConnected: Boolean) {
        synchronized(lock) {
            if (_connectedState.value != isConnected) _connectedState.value = isConnected
        }
    }

    private fun setReady(isReady: Boolean) {
        // The App-wide flag is always posted, so it can update after readyFlow.
        mainHandler.post { App.getInstance().setWsReady(isReady) }
        synchronized(lock) {
            if (_readyState.value != isReady) _readyState.value = isReady
        }
    }

    val isReady: Boolean get() = _readyState.value
    private fun hasActiveIp(): Boolean {
        // Automatic reconnects from onClosing proceed only while the tracker allows them.
        return synchronized(lock) { ipTracker.allowsAutoConnect() }
    }

    private fun trackIp(generation: Long, url: String) {
        synchronized(lock) { ipTracker.start(generation, url) }
    }

    private fun clearIpTracker() {
        synchronized(lock) { ipTracker.reset() }
    }

    /**
     * Passed to the client in buildClient. Callbacks can arrive off the main thread, hence the
     * looper checks below.
     */
    private val socketListener = object : WsStatusListener {
        override fun onOpen(response: Response?, generation: Long?) {
            AppLog.log(tag, "WebSocket连接成功后开始ping-pong检测连接,threadName:" + Thread.currentThread().getName());
            tag
            setConnected(true)
            setReady(true)
        }

        override fun onMessage(bytes: ByteString) {
            tag
            tag
            bytes.toString()
            // toList iterates over a copy, so handlers that register or unregister during dispatch
            // leave this loop's set of handlers unchanged.
            for (wsResponseHandle in WsResponseHandles.handles.toList()) {
                wsResponseHandle.onMessage(bytes)
            }
            WsRequestHandle.onMessage(bytes)

            // 语音助手任务的原始数据包透传给监听器
            listener?.let {
                try {
                    val packet = BaseProto.WsPacket.parseFrom(bytes.toByteArray())
                    if (packet.cmd == WsCmd.CMD_VOICE_ASSISTANT_TASK.cmd && packet.type == 3) {
                        it.onRawMessage(bytes)
                    }
                } catch (e: Exception) { }
            }
        }

        override fun onMessage(text: String) {
            tag
            tag
        }

        override fun isAccepted(response: Response?, generation: Long?): Boolean =
            matchesResponse(response, generation)

        // A close reported without a generation takes the same path, so no rejected generation is
        // recorded for it.
        override fun onClosing(code: Int, reason: String) = onClosing(code, reason, null)

        override fun onClosing(code: Int, reason: String, generation: Long?) {
            AppLog.log(tag, "onClosing 服务器连接关闭中...");
            setConnected(false)
            setReady(false)
            val runnable = Runnable {
                client?.stopConnect()
                // Close codes in the checked range end the attempt: auto-connect is paused and
                // there is no reconnect. With a generation, the rejection is recorded; without
                // one, event 136 is dispatched unless the code is 4410.
                if (CodeRangeChecker.isCodeInRange(code)) {
                    ServiceLocator2.pauseAutoConnect()
                    if (generation != null) {
                        onRejectedByOtherDevice(generation)
                    } else if (!CodeRangeChecker.isCode4410(code)) {
                        TaggedLiveDataRegistry.dispatch(136, true, false)
                    }
                    AppLog.log(tag, "device rejected WebSocket, code:$code; do not reconnect")
                    return@Runnable
                }
                // Outside that range, a reconnect happens only when the tracker allows
                // auto-connect.
                if (hasActiveIp()) {
                    client?.connect()
                } else {
                    AppLog.log(tag, "manual IP attempt active/closed, ignore automatic startConnect from onClosing")
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                mainHandler.post(runnable)
            }
        }

        // The generation is null here, so the rejection check in onClosed never fires for this
        // path.
        override fun onClose(code: Int, reason: String) = onClosed(code, reason, null)

        override fun onReconnect() {
            client?.stopHeartbeat() //停止检测心跳
            AppLog.log(tag, "onReconnect 服务器重连接中...,isReconnectScheduled:" + client?.wsConnected?.get());
            if (client?.wsConnected?.get() == false) {
                // connected is cleared only when the client reports wsConnected false; ready is
                // always cleared.
                setConnected(false);
            }
            setReady(false)
        }

        override fun onClosed(code: Int, reason: String, generation: Long?) {
            AppLog.log(tag, "WebSocket连接断开后停止ping-pong检测连接")
            val runnable = Runnable {
                client?.stopHeartbeat() //停止检测心跳
            }
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run()
            else mainHandler.post(runnable)

            // Recorded on the callback thread right away, while stopping the heartbeat may be
            // posted to the main thread. This method never reconnects.
            if (CodeRangeChecker.isCodeInRange(code) && generation != null) {
                onRejectedByOtherDevice(generation)
            }

            AppLog.log(tag, "onClosed 服务器连接已关闭...,isReconnectScheduled:" + client?.wsConnected?.get());
            if (client?.wsConnected?.get() == false) {
                setConnected(false);
            }
            setReady(false)
        }

        override fun onFailure(t: Throwable?, response: Response?) {
            val message = t?.message;
            val status = getClientStatus()
            AppLog.log(tag, "onFailure 服务器连接失败... message:$message,CurrentStatus:$status,isReconnectScheduled:" + client?.wsConnected?.get());
            // readyFlow is cleared before connectedFlow: the reconnect is already posted, so the new
            // socket may open between the two collectors, and the ready one must not miss the drop.
            setReady(false)
            // connected is cleared only when the status is not 1 and the client reports
            // wsConnected false.
            if (getClientStatus() != 1) {
                if (client?.wsConnected?.get() == false) {
                    setConnected(false);
                }
            }
        }
    }

    /**
     * 发送消息
     */
    fun sendBytes(byteString: ByteString): Boolean {
        byteString.toString()
        var isSend = false;
        //先检查连接状态
        if (client != null) {
            if (client?.isConnected() == true) {
                isSend = client?.sendBytes(byteString) ?: false
                if (isSend) {
                    byteString.toString()
                } else {
                    byteString.toString()
                }
            }
        }
        if (client == null) {
            initConnection()
        }
        return isSend
    }

    /**
     * 断开连接
     */
    fun disconnect(isFromSetting: Boolean = true) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppLog.log(tag, "disconnect isFromSetting:$isFromSetting");
            client?.stopHeartbeat()
            client?.stopConnect()
            setConnected(false)
            setReady(false)
        } else {
            mainHandler.post {
                AppLog.log(tag, "disconnect isFromSetting:$isFromSetting");
                client?.stopHeartbeat()
                client?.stopConnect()
                setConnected(false)
                setReady(false)
            }
        }

    }

    /**
     * Built once and stored in the companion, so every later call returns the same client.
     */
    private fun getOrCreateClient(): WebSocketManager =
        client ?: buildClient().also { client = it }

    private fun buildClient(): WebSocketManager = WebSocketManager.WsManagerBuilder()
        .setOkHttpClient(
            OkHttpClient().newBuilder()
                .pingInterval(40, TimeUnit.SECONDS) // Ping 间隔 40 秒
                .retryOnConnectionFailure(false)
                .connectTimeout(5, TimeUnit.SECONDS)
                .socketFactory(WsSocketFactory())
                .build()
        )
        .setNeedReconnect(true) // 启用自动重连
        .setWsUrl(url) // 设置 WebSocket 服务器地址
        .setCallback(socketListener) // 设置事件回调
        .build()

    /**
     * Runs under the same lock as every other tracker access.
     */
    fun clearTracker() {
        synchronized(lock) { ipTracker.clear() }
    }

    /**
     * -1 means no client exists yet; onFailure compares this value with 1.
     */
    fun getClientStatus(): Int = client?.getCurrentStatus() ?: -1


}

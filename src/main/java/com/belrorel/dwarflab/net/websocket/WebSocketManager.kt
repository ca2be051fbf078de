/*
 * Keeps a single OkHttp WebSocket connection alive: it tracks a numeric status, sends a text
 * "ping" every 5 seconds and schedules reconnects on the main looper. connect and startConnect go
 * through buildConnect, which refuses while connecting or connected, then initWebSocket, which
 * opens a socket with a fresh per-attempt listener. Only that listener's onOpen stores the socket,
 * sets status 1 and starts the heartbeat. Failures, failed sends and heartbeat timeouts lead back
 * to tryReconnect or a full stop-and-connect, each gated by connectionPolicy. State such as
 * currentStatus, mWebSocket, isManualClose and the pong counters is shared between OkHttp,
 * heartbeat and main threads, and only the status accessors and buildConnect are synchronized.
 */
package com.belrorel.dwarflab.net.websocket

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.utils.WlanUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.PendingFlag
import unnamed.ResponseFilters
import unnamed.SocketGuard
import unnamed.TaggedLiveDataRegistry
import unnamed.WsStatusListener
import unnamed.WsResponseCenter
import unnamed.AppLog
class WebSocketManager(builder: WsManagerBuilder) : IWsManager {
    /**
     * Changed through setWsUrl, which also rebuilds mRequest so the two stay in step.
     */
    private var wsUrl: String
    /**
     * Passed to connectionPolicy.shouldProceed on every reconnect path; the builder defaults it to
     * true.
     */
    private val needReconnect: Boolean

    /**
     * OkHttpClient; built in initWebSocket when the builder supplies none
     */
    private var mOkHttpClient: OkHttpClient?

    /**
     * WebSocket
     */
    @Volatile
    private var mWebSocket: WebSocket? = null
    /**
     * May be null; every use is null-checked, so a manager built without a callback still
     * connects.
     */
    private var mCallback: WsStatusListener?

    /**
     * Whether the connection was closed manually
     */
    private var isManualClose = false

    /**
     * 重连次数，之后每隔10秒重连一次
     */
    private var reconnectAttempts: Int = 0
    /**
     * Built lazily in initWebSocket from wsUrl when null.
     */
    private var mRequest: Request? = null

    /**
     * 是否已经收到Pong
     */
    private var isPongReceived = false
    fun isPongReceived(): Boolean {
        return isPongReceived
    }

    /**
     * 未收到Pong响应的次数
     */
    private var unReceivedPongCount = 0
    fun getUnReceivedPongCount(): Int {
        return unReceivedPongCount
    }

    /**
     * Thread pool to execute scheduled tasks in timed loops
     */
    private var heartCheckExecutor: ExecutorService? = null
    /**
     * Handle of the interval subscription; disposed and nulled by stopHeartbeat.
     */
    private var heartbeatSubscription: Disposable? = null

    /**
     * Current connection status: -1 disconnected, 0 connecting, 1 connected, 2 waiting to reconnect
     */
    private var currentStatus = -1
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Consulted by every reconnect path and fed the generation in startConnect and close codes in
     * onClosing/onClosed; its rules are decided inside PendingFlag.
     */
    private val connectionPolicy = PendingFlag()
    /**
     * True only while a WiFi-related failure report is pending in wifiDelayHandler; compareAndSet
     * in onFailure lets at most one such report be queued.
     */
    val wsConnected: AtomicBoolean = AtomicBoolean(false)
    /**
     * The no-argument Handler binds to the looper of the thread constructing the manager, so
     * construction needs a looper thread.
     */
    private val wifiDelayHandler: Handler = Handler()

    /**
     * Runs on the main looper after the tryReconnect delay; rechecks the policy because a manual
     * stop may have happened while it waited.
     */
    private val reconnectRunnable = Runnable {
        if (!connectionPolicy.shouldProceed(needReconnect, isManualClose)) return@Runnable
        mCallback?.onReconnect()
        buildConnect(true, null)
    }

    fun getWifiManager(): WifiManager {
        return wifiManager
    }

    /**
     * Initialized before the init block runs, so App.context must be ready when the manager is
     * built.
     */
    private val wifiManager: WifiManager = App.context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Guards only the newWebSocket call in initWebSocket.
     */
    private val mLock2: Lock

    companion object {
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable, and
     * otherwise reports whether the active network uses WiFi transport.
     */
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network = manager.activeNetwork ?: return false
        val networkCapabilities: NetworkCapabilities =
            manager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun disconnect() {
        AppLog.log("WsManager", "-----disconnect---- mCurrentStatus:$currentStatus")
        // Returns early when already disconnected, so onClose is not reported twice.
        if (currentStatus == -1) {
            return
        }
        cancelReconnect()
        // The socket is let go before its call is cancelled, so the failure it then reports
        // fails the same-socket check; onClose below reports the close once.
        cancelWebSocket()
        // Cancels every queued or running call on the client, including a connection attempt still
        // in progress.
        if (mOkHttpClient != null) {
            mOkHttpClient!!.dispatcher
                .cancelAll()
        }
        // Always reports code 1001 here, regardless of how the server or network ended the socket.
        if (mCallback != null) mCallback!!.onClose(
            1001,
            "abnormal close"
        )
        setCurrentStatus(-1)
    }

    /**
     * Whether the connection is disconnected
     */
    override val isDisconnected: Boolean
        get() = mWebSocket == null

    @Synchronized
    override fun isConnected(): Boolean {
        return currentStatus == 1
    }

    @Synchronized
    override fun getCurrentStatus(): Int {
        return currentStatus
    }

    @Synchronized
    override fun setCurrentStatus(currentStatus: Int) {
        this.currentStatus = currentStatus
    }

    override fun sendBytes(byteString: ByteString): Boolean {
        return sendMessage(byteString)
    }

    override fun sendText(msg: String): Boolean {
        return sendMessage(msg)
    }

    /**
     * Requires both a stored socket and status 1; any other type than String or ByteString is not
     * sent and counts as a failure.
     */
    private fun sendMessage(msg: Any): Boolean {
        var isSend = false
        if (mWebSocket != null && currentStatus == 1) {
            isSend = if (msg is String) {
                mWebSocket!!.send(msg)
            } else if (msg is ByteString) {
                mWebSocket!!.send(msg)
            } else {
                //不发送
                false
            }
            // A refused send resets the attempt count through cancelReconnect(), so the reconnect
            // tryReconnect schedules runs with zero delay.
            if (!isSend) { //发送失败,重连
                AppLog.log("WsManager", "发送消息失败，尝试重连")
                cancelReconnect()
                tryReconnect()
            }
        } else {
            AppLog.log("WsManager", "发送消息失败，状态断连 mCurrentStatus：$currentStatus")
        }
        return isSend
    }

    override fun connect() {
        //Start connecting
        startConnect(null)
    }

    fun setPongReceived(pongReceived: Boolean) {
        isPongReceived = pongReceived
    }

    fun setUnReceivedPongCount(unReceivedPongCount: Int) {
        this.unReceivedPongCount = unReceivedPongCount
    }

    /**
     * Only takes effect for the next connection; an open socket keeps its old URL.
     */
    fun setWsUrl(wsUrl: String) {
        this.wsUrl = wsUrl
        mRequest = Request.Builder()
            .url(wsUrl)
            .build()
        AppLog.log("WsManager", "setWsUrl wsUrl:$wsUrl")
    }

    /**
     * If the connection fails, schedule a reconnect
     */
    private fun tryReconnect() {
        AppLog.log("WsManager", "tryReconnect")
        if (!connectionPolicy.shouldProceed(needReconnect, isManualClose)) {
            AppLog.log("WsManager", "tryReconnect isNeedReconnect：" + needReconnect + ", isManualClose: " + isManualClose)
            return
        }
        // Status 2 still lets buildConnect proceed, unlike 0 or 1.
        setCurrentStatus(2)
        var delay = (reconnectAttempts * 10000).toLong()
        if (delay > 120000) {
            delay = 120000
        }
        AppLog.log("WsManager", delay.toString() + "毫秒" + "后开始重连," + "WIFI rssi:" + wifiManager.connectionInfo.rssi)
        // Posting to the main handler means the rebuilt connection always starts from the main
        // thread, whichever thread failed.
        mainHandler.postDelayed(reconnectRunnable, delay)
        reconnectAttempts = 1
    }

    fun setHeartCheckExecutor(heartCheckExecutor: ExecutorService?) {
        this.heartCheckExecutor = heartCheckExecutor
    }

    fun startHeartbeat() {
        stopHeartbeat()
        // stopHeartbeat() shuts down and nulls the stored executor, so each start creates a new
        // single-thread executor unless one was set in between.
        val heartCheckExecutor = this.heartCheckExecutor ?: Executors.newSingleThreadScheduledExecutor()
        val scheduler = Schedulers.from(
            heartCheckExecutor
        )
        // The first tick fires at once, then every 5 s on the executor's single thread.
        Observable.interval(0, 5, TimeUnit.SECONDS, scheduler)
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    heartbeatSubscription = d
                    // Stores the executor actually used so stopHeartbeat() can shut it down.
                    setHeartCheckExecutor(heartCheckExecutor)
                    unReceivedPongCount = 0
                    AppLog.log("WsManager", "心跳定时器开启,threadName:" + Thread.currentThread()
                            .getName())
                }

                override fun onNext(o: Long) {
                    // Worked count: with no pong at all, ticks at 0, 5, ... 40 s raise the count
                    // to 9, and the tick at 40 s crosses the limit of 8.
                    if (!isPongReceived) {
                        unReceivedPongCount++
                        AppLog.log("WsManager", "未收到Pong超时 unReceivedCount:$unReceivedPongCount,ssid:${wifiManager.connectionInfo}")
                    } else {
                        unReceivedPongCount = 0
                    }
                    if (unReceivedPongCount > 8) {
                        AppLog.log("WsManager", "未收到pong消息，主动断连WebSocket并重新连接 unReceivedCount:$unReceivedPongCount,threadName:${Thread.currentThread()
                                .getName()}")
                        // There is no pong message in response to ping. Close the current connection and try to connect again.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            doReconnectAfterHeartbeatTimeout()
                        } else {
                            getMainHandler().post {
                                doReconnectAfterHeartbeatTimeout()
                            }
                        }
                        // No ping is sent on the timeout tick; the heartbeat is stopped by the
                        // reconnect that follows.
                        return
                    }
                    isPongReceived = false
                    val isSuccess = sendText("ping")
                    if (isSuccess) {
                        AppLog.log("WsManager", "发送Ping消息成功 ,queueSize:" + mWebSocket?.queueSize())
                    } else {
                        AppLog.log("WsManager", "发送Ping消息失败 ,queueSize:" + mWebSocket?.queueSize())
                    }
                }

                override fun onError(e: Throwable) {
                    AppLog.log("WsManager", "心跳定时器开启异常 msg:" + e.message)
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Actively close and reconnect the websocket after the heartbeat times out
     */
    private fun doReconnectAfterHeartbeatTimeout() {
        // The policy check runs before stopConnect sets isManualClose, so a heartbeat timeout is
        // not blocked by its own stop.
        if (!connectionPolicy.shouldProceed(needReconnect, isManualClose)) return
        AppLog.log("WsManager", "doReconnectAfterHeartbeatTimeout 开始")
        // Each step sits in its own try block so a throw in one does not skip the later steps, and
        // any throwable is swallowed.
        try {
            AppLog.log("WsManager", "step1 stopHeartbeat 开始")
            stopHeartbeat()
            AppLog.log("WsManager", "step1 stopHeartbeat 结束")
        } catch (e: Throwable) {
        }
        try {
            AppLog.log("WsManager", "step2 stopConnect 开始")
            stopConnect()
            AppLog.log("WsManager", "step2 stopConnect 结束")
        } catch (e: Throwable) {
        }
        try {
            AppLog.log("WsManager", "step3 startConnect 开始")
            // connect() goes through startConnect, which clears the isManualClose flag that
            // stopConnect set.
            connect()
            AppLog.log("WsManager", "step3 startConnect 结束")
        } catch (e: Throwable) {
        }


        AppLog.log("WsManager", "doReconnectAfterHeartbeatTimeout 结束")
    }

    /**
     * Start connecting
     */
    fun startConnect(generation: Long?) {
        AppLog.log("WsManager", "开始websocket连接 WIFI rssi:${wifiManager.connectionInfo.rssi}")
        // Clears any earlier manual stop, so the reconnect paths are enabled again for this
        // connection.
        isManualClose = false
        connectionPolicy.setHasValue(generation)
        cancelReconnect()
        buildConnect(false,generation)
    }

    fun stopHeartbeat() {
        heartbeatSubscription?.dispose()
        heartbeatSubscription = null
        // Shuts down whatever executor is stored, including one passed in through
        // setHeartCheckExecutor, and nulls it so the next start creates or takes another.
        if (heartCheckExecutor != null && !heartCheckExecutor!!.isShutdown) {
            if (heartCheckExecutor != null) heartCheckExecutor!!.shutdownNow()
            heartCheckExecutor = null
            AppLog.log("WsManager", "heartCheckExecutor shutdownNow!")
        }
        AppLog.log("WsManager", "stopHeartbeat: ")
    }

    override fun stopConnect() {
        // Set first so a reconnectRunnable or heartbeat timeout running concurrently sees the
        // manual close through connectionPolicy.
        isManualClose = true
        stopHeartbeat()
        disconnect()
    }

    /**
     * Synchronized so two callers cannot both pass the status check and open two sockets; statuses
     * -1 and 2 fall through to a new attempt.
     */
    @Synchronized
    fun buildConnect(isReconnect: Boolean = false, generation: Long? = null) {
        when (getCurrentStatus()) {
            1 -> {
                AppLog.log("WsManager", "buildConnect: already connected, ignore, isReconnect:$isReconnect")
                return
            }
            0 -> {
                AppLog.log("WsManager", "buildConnect: already connecting, ignore, isReconnect:$isReconnect")
                return
            }
        }
        AppLog.log("WsManager", "开始进行Websocket连接 isReconnect:$isReconnect")
        setCurrentStatus(0)
        initWebSocket(generation)
    }

    /**
     * Removes a reconnect that is posted but not yet run; the false variant keeps the count so a
     * failure of an open socket is retried after the usual delay.
     */
    private fun cancelReconnect(clearCount: Boolean = true) {
        AppLog.log("WsManager", "cancelReconnect")
        mainHandler.removeCallbacks(reconnectRunnable)
        if (clearCount) {
            reconnectAttempts = 0
        }
    }

    /**
     * The field is cleared before cancel so the listener callbacks triggered by cancel no longer
     * match mWebSocket.
     */
    fun cancelWebSocket() {
        if (mWebSocket != null) {
            val webSocket = mWebSocket
            mWebSocket = null
            webSocket?.cancel()
        }
    }

    private fun onConnectSuccess() {
        AppLog.log("WsManager", "WebSocket 连接成功，取消重连")
        cancelReconnect()
        // Clearing the flag and the handler drops a deferred WiFi failure report, so an open
        // connection inside the 10 s window is never followed by a stale failure.
        wsConnected.set(false)
        wifiDelayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Schedules the reconnect before notifying the callback, so the callback sees status 2.
     */
    fun onConnectFailure(t: Throwable, response: Response?) {
        tryReconnect()
        if (mCallback != null) {
            mCallback!!.onFailure(t, response)
        }
    }

    /**
     * Creates the listener for one connection attempt
     */
    private fun createWebSocketListener(generation: Long?) : WebSocketListener {
        // Per-attempt flags captured by this listener only; isOpen marks a rejected open and
        // isCurrent marks an accepted one, and both go to SocketGuard.check with the socket
        // comparison.
        val isOpen = AtomicBoolean(false)
        val isCurrent = AtomicBoolean(false)
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                AppLog.log("WsManager", "WebSocket 连接")
                // A rejected open cancels the socket without storing it or changing status, so
                // status stays 0 from buildConnect.
                if(!ResponseFilters.passesFilter(mCallback, response, generation)){
                    isOpen.set(true)
                    val url = response.request.url
                    AppLog.log("WsManager", "WebSocket onOpen rejected before connected state, generation:$generation, url:$url")
                    webSocket.cancel()
                    return
                }
                isCurrent.set(true)
                // The socket is stored before status 1 is set, so sendMessage sees a socket as
                // soon as the status allows sending.
                mWebSocket = webSocket
                setCurrentStatus(1)
                onConnectSuccess()
                // The heartbeat starts only after onConnectSuccess has reset the reconnect state.
                startHeartbeat()
                mCallback?.onOpen(response,generation)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                if (!isSocketValid(isOpen,isCurrent,webSocket)) return
                mCallback?.onMessage(bytes)
                // The raw bytes go to the callback first; the parsed result is then always
                // dispatched on the main thread, directly or by posting.
                val cr = WsResponseCenter.dealWithResponseByteString(bytes)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TaggedLiveDataRegistry.dispatch(153, cr, true)
                } else {
                    getMainHandler().post { TaggedLiveDataRegistry.dispatch(153, cr, true) }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (!isSocketValid(isOpen,isCurrent,webSocket)) return
                // Any text frame counts as the pong for the heartbeat.
                isPongReceived = true
                AppLog.log("WsManager", "收到pong消息返回")
                if (mCallback != null) {
                    mCallback!!.onMessage(text)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (!isSocketValid(isOpen,isCurrent,webSocket)) return
                val exceptionType = t::class.simpleName
                val isWifiConnected1 = isWifiConnected(App.context)
                AppLog.log("WsManager", "WebSocket 连接失败 异常类型: $exceptionType,Throwable:$t , Response：$response,isWifiConnected:$isWifiConnected1")
                // Keeps reconnectAttempts, so this failure is retried after 10 s when a previous
                // attempt already set it to 1.
                cancelReconnect(false)
                // Socket cleared before the reconnect is scheduled, so sendMessage refuses during
                // the wait.
                cancelWebSocket()
                // True when WiFi is switched on but is not the active transport; then the report
                // is deferred 10 s instead of skipped.
                val skipDelay = !isWifiConnected(App.context) &&
                        WlanUtils.isWifiEnabled2(App.context)
                if (!skipDelay) {
                    onConnectFailure(t,response)
                }else if(wsConnected.compareAndSet(false, true)) {
                    wifiDelayHandler.postDelayed({
                        // Reports only if no successful open cleared the flag during the 10 s.
                        if (wsConnected.get()) {
                            wsConnected.set(false)
                            onConnectFailure(t,response)
                        }
                        AppLog.log("WsManager", "WIFI 断连，websocket 连接失败，更新app 状态,isWsConnected:" + wsConnected.get())
                    }, 10000)
                    AppLog.log("WsManager", "WIFI 断连，websocket 连接失败,开始延迟10s，更新app 状态 ")
                }
            }

            override fun onClosing(
                webSocket: WebSocket,
                code: Int, reason: String
            ) {
                if (!isSocketValid(isOpen,isCurrent,webSocket)) return
                // Close codes reach the policy before the callback, and neither close callback
                // changes status or schedules a reconnect.
                connectionPolicy.applyCode(code)
                AppLog.log("WsManager", "WebSocket 正在关闭  code:$code , reason：$reason ")
                if (mCallback != null) mCallback!!.onClosing(code, reason, generation)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (!isSocketValid(isOpen,isCurrent,webSocket)) return
                connectionPolicy.applyCode(code)
                AppLog.log("WsManager", "WebSocket 被关闭 code:$code , reason：$reason ")
                mCallback?.onClosed(code, reason, generation)
            }

            // The same-socket comparison uses identity against the field, which is null once
            // cancelWebSocket has run.
            private fun isSocketValid(
                isOpen: AtomicBoolean,
                isCurrent: AtomicBoolean,
                socket: WebSocket
            ): Boolean {
                return SocketGuard.check(
                    opened = isOpen.get(),
                    current = isCurrent.get(),
                    same = socket === mWebSocket,
                    socketNotNull = mWebSocket != null
                )
            }
        }
    }

    /**
     * The default client is created once and reused; a client given to the builder is used
     * unchanged.
     */
    private fun initWebSocket(generation: Long?) {
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .pingInterval(40, TimeUnit.SECONDS)
                .build()
        }
        AppLog.log("WsManager", "initWebSocket url: $wsUrl,mRequest_host:${mRequest?.url?.host}")
        if (mRequest == null) {
            mRequest = Request.Builder()
                .url(wsUrl)
                .build()
        }

        /**
         * 如果正在连接，取消它
         */
        mOkHttpClient!!.dispatcher.cancelAll()
        try {
            // If the wait for the lock is interrupted, no socket is opened and the status stays at
            // 0 from buildConnect.
            mLock2.lockInterruptibly()
            try {
                // The returned socket is ignored here; it becomes mWebSocket only if the listener
                // accepts it in onOpen.
                mOkHttpClient!!.newWebSocket(mRequest!!,createWebSocketListener(generation))
            } finally {
                mLock2.unlock()
            }
        } catch (ignore: InterruptedException) {
        }
    }

    /**
     * Plain setter chain; only wsUrl must be set, the rest may stay null or default.
     */
    class WsManagerBuilder {
        internal var wsUrl: String? = null
        internal var needReconnect = true
        internal var client: OkHttpClient? = null
        internal var callback: WsStatusListener? = null
        fun setWsUrl(wsUrl: String?): WsManagerBuilder {
            this.wsUrl = wsUrl
            return this
        }

        fun setNeedReconnect(needReconnect: Boolean): WsManagerBuilder {
            this.needReconnect = needReconnect
            return this
        }

        fun setOkHttpClient(client: OkHttpClient?): WsManagerBuilder {
            this.client = client
            return this
        }

        fun setCallback(callback: WsStatusListener?): WsManagerBuilder {
            this.callback = callback
            return this
        }

        fun build(): WebSocketManager {
            return WebSocketManager(this)
        }
    }

    init {
        // Throws NullPointerException when the builder has no URL.
        wsUrl = builder.wsUrl!!
        needReconnect = builder.needReconnect
        mOkHttpClient = builder.client
        mCallback = builder.callback
        mLock2 = ReentrantLock()
    }
}

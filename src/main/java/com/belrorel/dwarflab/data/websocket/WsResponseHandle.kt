/*
 * Turns pushed websocket frames into LiveData updates, with one LiveData per Response object. At
 * construction, every object nested in the classes listed by `responses` is indexed by its cmd,
 * and a LiveData slot is reserved for it but left null until requested. onMessage parses the
 * frame, finds the Response for its cmd, decodes the data into that response's type argument and
 * posts it through dispatchResult. Frames arrive only while the handle is in
 * WsResponseHandles.handles, which register (through init or onCreate) and unregister (through
 * onDestroy) manage.
 */
package com.belrorel.dwarflab.data.websocket

import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.reflect.KClass
import okio.ByteString
import unnamed.JsonSerializer
import unnamed.OverlayPermissionChecker
import unnamed.TaggedLiveDataRegistry
import unnamed.WsHandle
import unnamed.WsResponseHandles
import unnamed.AppLog
/**
 * ws推送，多半是一个cmd对应于一个request的情况
 * 这是像是url一样，区分处理
 * */
abstract class WsResponseHandle : DefaultLifecycleObserver,
    WsHandle() {

    companion object {
        private const val TAG = "WsResponseHandle"
    }

    /**
     * Keys are fixed at construction to this handle's Response objects; a value stays null until
     * getResponseLiveData creates it, so responses nobody asks for get no LiveData.
     */
    val liveDataMap = mutableMapOf<Response, MutableLiveData<Any?>?>()

    /**
     * Example: if responses holds A, whose nested objects B (cmd 10) and C (cmd 11) are Responses,
     * this becomes {10→B, 11→C}. Nested classes that are not objects give null and are skipped; a
     * nested object that is not a Response makes the cast throw. With duplicate cmds the later
     * object wins here, while both keep a liveDataMap entry.
     */
    private val responseByCmd = mutableMapOf<Int, Response>().apply {
        for (handle in responses) {
            handle.nestedClasses.forEach { nested ->
                (nested.objectInstance as Response?)?.let {
                    this[it.cmd] = it
                    liveDataMap[it] = null
                }
            }
        }
    }

    /**
     * The contains check keeps a single entry when both init and onCreate call this.
     */
    open fun register() {
        if (!WsResponseHandles.handles.contains(this)) {
            WsResponseHandles.handles.add(this)
        }
    }

    /**
     * Sets the handle up at app start (AppViewModel): the object is created, so its sources and
     * clear-data observers start, and it receives the device's frames.
     */
    open fun init() = register()

    open fun unregister() {
        if (WsResponseHandles.handles.contains(this)) {
            WsResponseHandles.handles.remove(this)
        }
    }

    override fun onMessage(bytes: ByteString) {
        super.onMessage(bytes)
        try {
            val packet = BaseProto.WsPacket.parseFrom(bytes.toByteArray())
            val data = packet.data
            val cmd = packet.cmd
            // Response lookup by the frame's cmd; wsCmd below serves only the log text.
            val response = responseByCmd[cmd]
            val wsCmd = WsCmd.values().find { wsCmd ->
                wsCmd.cmd == cmd
            }

            var info = "\n------------${"接收到WS消息(${cmd})"}:${wsCmd}------------"
            info = "${info}\n【Handle】:${this}\n"
            // Frames whose cmd none of this handle's responses declare are dropped without
            // logging.
            if (response == null) {
                return
            }
            // A frame without data still reaches observers, as a null value.
            if (data == null) {
                info = "${info}data为空:\n$packet------------------------接收结束------------------------\n"
                AppLog.log(TAG, info)
                dispatchResult(response,null)
                return
            }
            // If parsing fails, the error is logged and nothing is dispatched.
            var result: Any? = null
            try {
                // Index 0 picks the first type argument of the response object's class, the data
                // type described on Response2.
                val dataClass = JsonSerializer.getGenericClass(response::class.java, 0)
                result = JsonSerializer.parse(data, dataClass)
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.log(TAG, "${info}data解析错误:${e.message}\n$packet------------------------接收结束------------------------\n")
                return
            }
            info = "${info}----【总数据包】----\n$packet"
            info = "${info}----【Data数据包:${result?.javaClass?.simpleName}】----\n${result}"
            info = "${info}------------------------接收结束------------------------\n"
            AppLog.log(TAG, info)
            dispatchResult(response, result)
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.log(TAG, "数据解析错误::${e.message}\n------------------------接收结束------------------------\n")
        }
    }

    /**
     * Synchronized so two threads asking for the same response get one LiveData instead of each
     * creating and storing its own.
     */
    @Synchronized
    open fun getResponseLiveData(response: Response) : LiveData<Any?> {
        // Only responses collected at construction qualify; any other Response throws here.
        if (!liveDataMap.containsKey(response)) {
            throw IllegalArgumentException("you need must return the $response on [WsResponseHandle.Response] for $this [${liveDataMap.keys}]")
        }
        var liveData = liveDataMap[response]

        if (liveData == null) {
            liveData = MutableLiveData<Any?>()
            liveDataMap[response] = liveData
        }

        return liveData
    }

    /** The LiveData typed by the data type its response family names. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getResponseLiveData(response: CmdResponse<T>): LiveData<T> =
        getResponseLiveData(response as Response) as LiveData<T>

    /**
     * Open so a subclass can transform or intercept a result before it reaches observers.
     */
    open fun dispatchResult(response: Response,result:Any?){
        (getResponseLiveData(response) as MutableLiveData<Any>).updateIgnoreCurrentValue(result)
    }

    /**
     * Classes whose nested Response objects this handle serves; read while the base class
     * initializes.
     */
    abstract val responses: List<KClass<*>>


    /**
     * ws 响应定义
     *
     * @param cmd Int 对应远端指令
     * */
    abstract class Response(val cmd: Int)

    /**
     * The base the handlers' response families extend. The data type of each response is the type
     * argument its object gives its family, e.g. `object X : FocusWsResponse<NotifyProto.Foo>(...)`,
     * which onMessage reads through JsonSerializer.getGenericClass.
     */
    abstract class Response2(cmd: Int) : Response(cmd)

    /** A response family whose own type parameter names the data type. */
    abstract class CmdResponse<out T>(cmd: Int) : Response2(cmd)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        register()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregister()
        // Counterpart of the observe2(this, ...) call in observeClearData.
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    open fun observeClearData(observer: Observer<Any?>){
        // Outside the main process nothing is observed, and only a warning is logged.
        if (!OverlayPermissionChecker.isMainProcess(App.companion2.context)) {
            AppLog.w(TAG, "setOnNeedClearDataListener Not MainProcess")
            return
        }
        // observeForever must run on the main thread, so other threads post a ClearDataTask that
        // makes the same two registrations.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //监听清除数据通知
            App.companion2.appViewModel.needClearDataFlow().asLiveData().observeForever(observer)
            TaggedLiveDataRegistry.observe2(this, 134, observer)
        } else {
            getMainHandler().post(ClearDataTask(observer, this))
        }
    }

}

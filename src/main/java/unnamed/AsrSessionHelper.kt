package unnamed

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.belrorel.voiceassistant.asr.IAsrAssistant.RecordState
import com.belrorel.voiceassistant.ui.dialog.ChatDialogController
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient

/**
 * ASR 会话管理器
 * 负责管理语音识别的整个生命周期
 * 
 * 职责：
 * 1. 创建和管理 ASR 识别引擎实例
 * 2. 管理录音状态（开始、结束、释放）
 * 3. 维护用户 ID 关联
 * 4. 关闭 ASR 底层连接（通过 releaseSession）
 */
object AsrSessionHelper {

    /** Callers also reach the object as `instance`. */
    val instance: AsrSessionHelper
        get() = this

    /**
     * Runs on first access to this object, before any engine exists, so the client factory is
     * already set when the lazy assistant is created.
     */
    init {
        // 为 ASR 引擎提供 OkHttp 客户端
        SpeechEventHandler.config = object : SpeechWsFactory() {
            override fun getClientBuilder(): OkHttpClient.Builder {
                return PermissiveOkHttpFactory.INSTANCE.createApi(null)
            }
        }
    }

    /**
     * ASR 引擎实例
     * 使用懒加载，首次访问时创建
     */
    @get:JvmName("assistantInstance")
    private val assistant: IAsrAssistant by lazy {
        // Created on first access and shared for the object's lifetime; every method below goes
        // through this one instance.
        IAsrAssistant.PROVIDER.instance
    }

    /**
     * 获取 ASR 识别引擎
     * @return ASR 识别引擎实例
     */
    fun getAssistant(): IAsrAssistant = assistant

    /**
     * 初始化 ASR 模块
     * @param context 应用实例
     */
    fun initialize(context: Application) {
        IAsrAssistant.PROVIDER.init(context)
    }

    // ==================== 统一的录音控制入口 ====================
    // 以下方法是对外统一的录音控制接口，内部统一调用 assistant 的对应方法

    /**
     * 开始录音
     *
     * @param enableActiveMode 传给 assistant.setDebugMode
     */
    fun startRecording(
        enableActiveMode: Boolean
    ) {
        assistant.setDebugMode(enableActiveMode)
        assistant.startRecording()
    }

    /**
     * 结束录音
     */
    fun stopRecording() {
        assistant.stopRecording()
    }

    /**
     * 停止 ASR 引擎当前操作
     */
    fun stop() {
        assistant.cancel()
    }

    /**
     * 断开 ASR 底层连接（关闭识别引擎）
     */
    fun releaseSession() {
        AppLog.i("Asr", "releaseAsrSession: 关闭 ASR 底层连接, 当前状态=${getState().value}")
        assistant.release()
    }

    /**
     * 检查 ASR 是否已越过初始化阶段；尚未初始化时触发初始化
     *
     * @param context 上下文
     * @return true 表示状态不是 Init / Initializing / InitFail / Released
     */
    fun ensureInitialized(context: Context): Boolean {
        if (getState().value != RecordState.Init && getState().value != RecordState.Initializing
            && getState().value != RecordState.InitFail && getState().value != RecordState.Released
        ) {
            return true
        }
        assistant.init(context)
        // False means init was only requested now; callers have to check again later.
        return false
    }

    /**
     * 确保 ASR 已初始化并可用
     * 在超时时间内等待状态变为 RecordIdle 或 InitFail
     *
     * @param context 上下文
     * @param timeoutMs 超时时间（毫秒），默认 5000ms
     * @return true 表示 ASR 已就绪（RecordIdle），false 表示超时或失败
     */
    suspend fun ensureInitializedAsync(
        context: Context,
        timeoutMs: Long = 5000L
    ): Boolean {
        val config = AsrSettingsProvider.get()
        // An invalid config returns before touching the engine, so the state stays as it was.
        if (!config.isValid) {
            AppLog.i("Asr", "ensureInitializedAsync: 配置无效 (appId=${config.appId}), 跳过初始化")
            return false
        }

        val currentState = getState().value
        if (currentState == RecordState.RecordIdle) {
            AppLog.i("Asr", "ensureInitializedAsync: ASR 已就绪")
            return true
        }

        // Initializing and other states skip init, so the wait below only sees progress already
        // under way; a state that never reaches RecordIdle or InitFail runs to the timeout.
        if (currentState == RecordState.Init || currentState == RecordState.InitFail || currentState == RecordState.Released) {
            AppLog.i("Asr", "ensureInitializedAsync: 开始初始化 ASR，当前状态=$currentState")
            assistant.init(context)
        }

        val startTime = System.currentTimeMillis()

        // asFlow delivers the current value first, so a state already at RecordIdle or InitFail
        // ends the wait at once. On timeout the collection is cancelled and the result is null,
        // e.g. after the default 5000 ms.
        val result = withTimeoutOrNull(timeoutMs) {
            getState().asFlow()
                .filter { it == RecordState.RecordIdle || it == RecordState.InitFail }
                .first()
        }

        // Null means only a timeout; InitFail also gives false but logs separately.
        return if (result != null) {
            val elapsed = System.currentTimeMillis() - startTime
            if (result == RecordState.RecordIdle) {
                AppLog.i("Asr", "ensureInitializedAsync: 初始化成功，耗时=${elapsed}ms")
                true
            } else {
                AppLog.i("Asr", "ensureInitializedAsync: 初始化失败，状态=$result")
                false
            }
        } else {
            val elapsed = System.currentTimeMillis() - startTime
            AppLog.i("Asr", "ensureInitializedAsync: 初始化超时 (timeout=${timeoutMs}ms, elapsed=${elapsed}ms, finalState=${getState().value})")
            false
        }
    }

    // ==================== 结果回调 → LiveData ====================
    // 直接暴露 assistant 的 LiveData

    /**
     * 识别结果 LiveData
     */
    fun getResultLiveData() = assistant.getTextLiveData()

    /**
     * 部分识别结果 LiveData
     */
    fun getPartialResult() = assistant.errorLiveData

    /**
     * 录音状态 LiveData
     */
    fun getState() = assistant.getStateLiveData()

    /**
     * assistant 提供的时间值
     */
    fun getTimestamp(): Long? = assistant.getLastTimestamp()

    // ==================== UserId 默认注入 ====================
    // 订阅用户信息 LiveData，随登录/登出状态变化更新

    /**
     * 当前登录用户 ID
     */
    private val userIdLiveData: MediatorLiveData<String?> = mediatorLiveDataForever {
        // This initializer runs while the object is constructed, so App.get() must be ready the
        // first time AsrSessionHelper is touched.
        val userInfoLiveData: LiveData<UserInfo?> = App.get().userInfoLiveData()
        addSource(userInfoLiveData) { userInfo ->
            val newUserId = if (userInfo != null) userInfo.userId else null
            
            // 只有当 userId 真正变化时才更新
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 在主线程中直接更新
                if (value != newUserId) {
                    value = newUserId
                }
            } else {
                // 在后台线程中，转到主线程更新
                getMainHandler().post(UserIdPoster(this, newUserId))
            }
            // Called on the current thread each time the source emits, even if the ID is
            // unchanged. It can therefore see the new ID before the posted LiveData write.
            ChatDialogController.updateUserId(newUserId)
        }
    }

    /**
     * 暴露 UserId 的 LiveData 以便 UI 层观察
     */
    fun getUserId() = userIdLiveData.asLiveData()

}

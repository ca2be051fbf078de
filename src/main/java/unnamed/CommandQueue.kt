/*
 * Funnels outgoing device commands through one background sender loop. enqueue appends commands
 * under a lock on the queue. It drops a command whose dedupe key is already waiting, or any
 * command once 50 are waiting. For stateful-lighting devices it stamps the command with the
 * current lighting epoch. start launches an IO coroutine that takes one command at a time. On the
 * main thread it decides whether the lighting queue handles the command or it is dropped with a
 * toast, and otherwise it sends the raw bytes over the websocket. Nothing queued is sent until
 * start has been called.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BaseProto.WsPacket
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okio.ByteString
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CommandQueue {
    private const val TAG = "DeviceCommandQueue"
    private const val SEND_INTERVAL_MS = 150L  // 命令发送间隔
    /**
     * When the queue is full the new command is rejected and nothing already queued is evicted.
     */
    private const val MAX_QUEUE_SIZE = 50
    /**
     * FIFO order; both enqueue and the sender loop lock on this deque itself.
     */
    private val queue = ArrayDeque<CommandInfo>()
    private val sequence = AtomicInteger(0)
    /**
     * The loop sets this before handling a command and clears it afterwards, on both the normal
     * and the exception paths.
     */
    private val sending = AtomicBoolean(false)
    private val sendMutex = Mutex()
    /**
     * start checks this job so that a second sender loop is never launched while one is active.
     */
    private var senderJob: Job? = null

    /**
     * lightEpoch is non-null only for commands that were classed as stateful lighting when
     * enqueued and had a lighting epoch available.
     */
    data class CommandInfo(
        val dedupeKey: String,
        val commandData: ByteString,
        val cmd: String,
        val lightEpoch: Long?,
    )

    /**
     * 启动发送协程
     */
    fun start() {
        if (senderJob?.isActive == true) {
            AppLog.log(TAG, "Send job is already running")
            return
        }

        senderJob = CoroutineScope(Dispatchers.IO).launch {
            AppLog.log(TAG, "========================================")
            AppLog.log(TAG, "Starting command queue sender")
            AppLog.log(TAG, "Send interval: ${SEND_INTERVAL_MS}ms")
            AppLog.log(TAG, "========================================")
            var totalSent = 0

            while (isActive) {
                try {
                    // 等待前一个命令发送完成
                    if (sending.get()) {
                        delay(SEND_INTERVAL_MS)
                        continue
                    }

                    // 获取下一个要发送的命令
                    val commandInfo = sendMutex.withLock {
                        // The synchronized block is still needed because enqueue locks on the
                        // deque, not on sendMutex.
                        synchronized(queue) { queue.removeFirstOrNull() }
                    }

                    if (commandInfo == null) {
                        // 队列为空，等待后重试
                        delay(300)
                        continue
                    }

                    // The counter includes commands handled locally or dropped, not only those
                    // written to the websocket.
                    totalSent++
                    AppLog.log(TAG, "----------------------------------------")
                    AppLog.log(TAG, "Sending command #$totalSent: ${commandInfo.cmd}")
                    AppLog.log(TAG, "DedupeKey: ${commandInfo.dedupeKey}")
                    AppLog.log(TAG, "Queue remaining: ${queue.size}")
                    AppLog.log(TAG, "----------------------------------------")

                    sending.set(true)
                    // A true result means the command was consumed here and must not also go out
                    // over the websocket.
                    val handledLocally = withContext(Dispatchers.Main.immediate) {
                        // Bytes that do not parse give a null packet, so isLightCommand is false
                        // and the command is sent raw.
                        val parsedPacket = runCatching {
                            WsPacket.parseFrom(commandInfo.commandData.toByteArray())
                        }.getOrNull()
                        val isLightCommand = parsedPacket != null &&
                            DeviceCommandCodec.commandCodes.contains(parsedPacket.cmd)
                        val lightingCapability = when {
                            isLightCommand -> resolveLightingProfile(
                                parsedPacket?.deviceId,
                                App.instance.connectedDeviceType.value,
                            )

                            else -> null
                        }
                        when {
                            // For example, a command stamped with epoch 4 is dequeued after the
                            // epoch has moved to 5. The equality check below fails, the result is
                            // UNAVAILABLE, and a toast is shown instead of sending.
                            commandInfo.lightEpoch != null ||
                                lightingCapability == LightingCapability.STATEFUL_LIGHTING -> {
                                val command = parsedPacket?.let { packet ->
                                    val type = App.instance.connectedDeviceType.value ?: return@let null
                                    DeviceCommandCodec.toCommand(packet, type)
                                }
                                val result = if (
                                    lightingCapability == LightingCapability.STATEFUL_LIGHTING &&
                                    commandInfo.lightEpoch == DndController.lightingQueue.currentState.epoch &&
                                    command != null
                                ) {
                                    DndController.lightingQueue.submit(
                                        action = command.kind,
                                        value = command.value,
                                        source = DndOrigin.VOICE,
                                    )
                                } else {
                                    DndResult.UNAVAILABLE
                                }
                                AppLog.log(TAG, "Lighting queue result: $result")
                                // Only ACCEPTED and NO_CHANGE stay silent; DND_BLOCKED shows
                                // settings_128 and every other result shows photon_link_27.
                                if (result != DndResult.ACCEPTED && result != DndResult.NO_CHANGE) {
                                    showMessageHelper(
                                        if (result == DndResult.DND_BLOCKED) StringResourceIds.settings_128
                                        else StringResourceIds.photon_link_27
                                    )
                                }
                                // The command counts as handled even when the submission failed,
                                // so this branch never reaches the websocket.
                                true
                            }

                            // Legacy RGB commands fall through to the raw websocket send.
                            lightingCapability == LightingCapability.LEGACY_RGB -> false
                            // A light command whose resolved capability is NONE is dropped with a
                            // message.
                            isLightCommand -> {
                                AppLog.log(TAG, "\u26A0\uFE0F Light command dropped: unregistered lighting profile (deviceId=${parsedPacket?.deviceId})")
                                showMessageHelper(StringResourceIds.photon_link_27)
                                true
                            }
                            else -> false
                        }
                    }
                    if (!handledLocally) {
                        MyWsManager.getInstance()?.sendBytes(commandInfo.commandData)
                        AppLog.log(TAG, "\u2713 Command sent successfully: ${commandInfo.cmd}")
                    }

                    // 等待发送完成
                    delay(50)
                    // Together with the delay that follows, this spaces dequeued commands at least
                    // 200 ms apart (50 + 150).
                    sending.set(false)

                    // 等待下一个命令发送
                    delay(SEND_INTERVAL_MS)

                } catch (e: Exception) {
                    AppLog.log(TAG, "\u274C Send command failed: ${e.message}")
                    sending.set(false)
                }
            }

            AppLog.log(TAG, "Command queue sender stopped")
            AppLog.log(TAG, "Total commands sent: $totalSent")
        }
    }

    /**
     * 添加命令到队列（按 dedupeKey 去重）
     * @param dedupeKey 队列中已存在相同 key 的命令时，新命令被跳过
     * @return true 表示成功添加，false 表示重复或队列已满被丢弃
     */
    fun enqueue(dedupeKey: String, commandData: ByteString, cmd: String): Boolean {
        return synchronized(queue) {
            // Dedupe only looks at commands still waiting, so a key can be enqueued again once its
            // earlier command has been dequeued.
            if (queue.any { it.dedupeKey == dedupeKey }) {
                AppLog.log(TAG, "\u26A0\uFE0F Duplicate command detected: $cmd (dedupeKey=$dedupeKey), skipping")
                // This non-local return exits enqueue and releases the lock.
                return false
            }
            if (queue.size >= MAX_QUEUE_SIZE) {
                AppLog.log(TAG, "\u26A0\uFE0F Command queue is full (size=${queue.size}), dropping command: $cmd")
                return false
            }
            // The epoch is captured at enqueue time so the sender can tell whether the lighting
            // state changed while the command waited. A parse failure leaves it null.
            val lightEpoch = runCatching {
                val packet = WsPacket.parseFrom(commandData.toByteArray())
                packet.takeIf { DeviceCommandCodec.commandCodes.contains(it.cmd) }?.let {
                    val profile = resolveLightingProfile(it.deviceId, App.instance.connectedDeviceType.value)
                    if (profile == LightingCapability.STATEFUL_LIGHTING) {
                        DndController.lightingState.value?.epoch
                    } else {
                        null
                    }
                }
            }.getOrNull()
            queue.addLast(
                CommandInfo(
                    dedupeKey = dedupeKey,
                    commandData = commandData,
                    cmd = cmd,
                    lightEpoch = lightEpoch,
                )
            )
            AppLog.log(TAG, "\u2713 Command enqueued: $cmd, dedupeKey=$dedupeKey, queueSize=${queue.size}")
            true
        }
    }

    /**
     * Only logs; the sender loop is launched by start.
     */
    fun initCommandQueue() {
        if (senderJob?.isActive == true) {
            AppLog.log(TAG, "CommandQueue already running")
            return
        }
        AppLog.log(TAG, "CommandQueue initialized")
    }

    /**
     * STATEFUL_LIGHTING on either side wins, then LEGACY_RGB. For example, a legacy RGB target
     * with a stateful connected device resolves to STATEFUL_LIGHTING.
     */
    private fun resolveLightingProfile(
        deviceId: Int?,
        connectedDeviceId: Int?,
    ): LightingCapability {
        val targetProfile = DeviceType.getType(deviceId).lightingProfile
        val connectedProfile = DeviceType.getType(connectedDeviceId).lightingProfile
        return when {
            targetProfile == LightingCapability.STATEFUL_LIGHTING ||
                connectedProfile == LightingCapability.STATEFUL_LIGHTING -> LightingCapability.STATEFUL_LIGHTING
            targetProfile == LightingCapability.LEGACY_RGB ||
                connectedProfile == LightingCapability.LEGACY_RGB -> LightingCapability.LEGACY_RGB
            else -> LightingCapability.NONE
        }
    }

    /**
     * The activity route is used only when the activity is resumed and its fragment manager has
     * neither saved state nor been destroyed. Otherwise a plain Toast is shown on the application
     * context.
     */
    private fun showMessageHelper(messageRes: Int) {
        val activity = ActivityHolder.currentFragmentActivity
        if (activity != null &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            !activity.supportFragmentManager.isStateSaved &&
            !activity.supportFragmentManager.isDestroyed
        ) {
            activity.showToast(messageRes)
        } else {
            Toast.makeText(App.context, messageRes, Toast.LENGTH_SHORT).show()
        }
    }
}

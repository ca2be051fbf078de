/*
 * Turns voice-assistant instruction codes for device controls (lighting, lens defog, auto cooling
 * and the solar ND filter) into actions and results. execute first parses the exact code with
 * parseInstruction. ND commands succeed only when the server has already passed pb_data, and any
 * other command with pb_data is reported done without sending. Remaining commands go through the
 * capability gate in isUnsupportedInstruction and then to a per-category handler. Each handler
 * reads the connected device type from App or the reported state from DeviceWsResponseHandle,
 * sends over the websocket or through DndController, and returns an ExecutionResult with a message
 * and an optional navigation target.
 */
package com.belrorel.dwarflab.voice.smart

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.request.WsCloseRgbReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenRgbReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetAutoCoolingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetLensDefogReq
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.DndController
import unnamed.DndOrigin
import unnamed.DeviceSettingKind
import unnamed.DndResult
import unnamed.LightingCapability
import unnamed.ShootingModeSwitcher
import unnamed.StringResourceIds
import unnamed.VaLogger

/**
 * The object holds no state of its own; every call reads device type, shooting mode and reported
 * states afresh, so results follow whichever device is currently connected.
 */
object DeviceCommandHandler {

    /**
     * Each of the first four categories corresponds to one instruction prefix: device_light_,
     * lens_defog_, auto_cooling_ and solar_nd_.
     */
    enum class CommandCategory {
        LIGHT, LENS_DEFOG, AUTO_COOLING, ND_FILTER, UNKNOWN
    }

    /**
     * extra carries the CameraType (Wide or Tele) only for ND_FILTER commands. It is null for the
     * rest.
     */
    data class ParsedCommand(
        val type: CommandCategory,
        val enabled: Boolean,
        val extra: Any? = null
    )

    /**
     * navigationTarget is set only together with shouldNavigate = true.
     */
    data class ExecutionResult(
        val success: Boolean,
        val message: String? = null,
        val shouldNavigate: Boolean = false,
        val navigationTarget: String? = null
    )

    /**
     * 检查指令是否因设备能力不支持而被拦截
     *
     * @param instruction 指令代码，如 "device_light_on"
     * @return true 表示指令被拦截（跳过），false 表示可以执行
     */
    fun isUnsupportedInstruction(instruction: String): Boolean {
        /**
         * The device type is resolved once and shared by every prefix branch below; only the light
         * branch also checks whether the raw device type value is null.
         */
        val deviceType = DeviceType.getType(App.instance.getDeviceType().value)

        // ND滤镜指令拦截：设备不支持 ND 或当前不在太阳模式
        if (instruction.startsWith("solar_nd_")) {
            // Both values are read on each call, so the same ND code can be allowed or blocked as
            // the shooting mode changes.
            val supportSolarNd = deviceType.isSupportSolarNdCommandSwitch()
            // Example: a device that supports the ND switch, with any shooting type other than
            // SUN, is blocked and the method returns true.
            val inSunMode = ShootingModeSwitcher.INSTANCE.getCurrentShootingType() == ShootingModeType.SUN
            // Both conditions are required: the device must support the ND switch and the current
            // shooting type must be SUN.
            if (!supportSolarNd || !inSunMode) {
                VaLogger.navigationWarn("ND滤镜指令被拦截: 设备不支持ND或非太阳模式 (device=$deviceType)")
                return true
            }
            return false
        }

        // 镜头除雾指令拦截
        if (instruction.startsWith("lens_defog_")) {
            // Each prefix branch returns on its own, so an instruction is judged only by the first
            // prefix it matches and never falls through to the light check.
            if (!deviceType.isSupportLensDefog()) {
                VaLogger.navigationWarn("镜头除雾指令被拦截: 设备不支持 (device=$deviceType)")
                return true
            }
            return false
        }

        // 自动散热指令拦截
        if (instruction.startsWith("auto_cooling_")) {
            if (!deviceType.isSupportAutoCooling()) {
                VaLogger.navigationWarn("自动散热指令被拦截: 设备不支持 (device=$deviceType)")
                return true
            }
            return false
        }

        // 设备灯光指令拦截：设备未登记灯光能力时拦截
        if (instruction.startsWith("device_light_")) {
            // 设备类型未知时不拦截
            if (
                App.instance.getDeviceType().value != null &&
                !deviceType.lightingProfile.isControllable
            ) {
                VaLogger.navigationWarn("灯光指令被拦截: 设备未登记灯光能力 (device=$deviceType)")
                return true
            }
        }

        /**
         * Unrecognised prefixes and light commands on a controllable profile reach here and are
         * allowed.
         */
        return false
    }

    /**
     * 执行设备控制指令
     * @param instruction 指令代码，如 "device_light_on"
     * @param commandType 交互类型，"navigation" 时除雾与散热只返回跳转目标
     * @param hasPbData 服务端是否已返回 pb_data
     *                 如果有 pb_data，说明服务端已完成控制，App端无需重复发送
     */
    fun execute(instruction: String, commandType: String, hasPbData: Boolean): ExecutionResult {
        VaLogger.navigationInfo("DeviceCommandHandler.execute: instruction=$instruction, type=$commandType, hasPbData=$hasPbData")

        // 解析失败直接返回失败
        val command = parseInstruction(instruction)
            ?: return ExecutionResult(false, "无法解析指令: $instruction")

        // ND滤镜指令只能由服务端通过 pb_data 透传执行
        if (command.type == CommandCategory.ND_FILTER) {
            // ND commands never reach the capability gate or a handler: with pb_data they succeed,
            // and without it they fail.
            if (hasPbData) {
                VaLogger.navigationInfo("✓ ND滤镜已通过pb_data透传，无需App端处理")
                return ExecutionResult(success = true, message = "ND滤镜已透传")
            } else {
                VaLogger.navigationError("❌ ND滤镜指令异常：服务端未返回pb_data，仅返回app_navigation")
                return ExecutionResult(success = false, message = "ND滤镜指令异常：缺少pb_data")
            }
        }

        // 服务端已返回 pb_data 时，App端不再重复发送指令
        if (hasPbData) {
            // This shortcut comes before the capability check, so a server-executed command
            // reports success even on a device that isUnsupportedInstruction would block.
            VaLogger.navigationInfo("⚠️ 服务端已返回 pb_data，跳过 App 端发送，避免重复执行")
            return ExecutionResult(success = true, message = "服务端已透传指令")
        }

        // 所有 hasPbData = false 的指令路径都检查设备能力（在 hasPbData 早期返回之后）
        if (isUnsupportedInstruction(instruction)) {
            // The raw instruction is passed so the gate works on prefixes; since parsing already
            // succeeded and ND has returned, only the six light, defog and cooling codes get here.
            return ExecutionResult(success = false, message = "当前设备不支持此功能")
        }

        // commandType is forwarded to every handler, but only the defog and cooling handlers act
        // on it.
        return when (command.type) {
            CommandCategory.LIGHT -> handleLight(command, commandType)
            CommandCategory.LENS_DEFOG -> handleLensDefog(command, commandType)
            CommandCategory.AUTO_COOLING -> handleAutoCooling(command, commandType)
            // ND滤镜没有 App 端直接发送的路径
            CommandCategory.ND_FILTER -> ExecutionResult(success = false, message = "ND滤镜不支持直接发送")
            CommandCategory.UNKNOWN -> ExecutionResult(success = false, message = "未知指令类型")
        }
    }

    /**
     * Matches the same four prefixes that isUnsupportedInstruction gates on, and reads no device
     * state, so its answer does not depend on the connected device.
     */
    fun isControlInstruction(instruction: String): Boolean {
        if (instruction.startsWith("device_light_")) return true
        if (instruction.startsWith("lens_defog_")) return true
        if (instruction.startsWith("auto_cooling_")) return true
        if (instruction.startsWith("solar_nd_")) return true
        return false
    }

    /**
     * 解析指令获取类型和目标值
     */
    fun parseInstruction(instruction: String): ParsedCommand? {
        // Matching is exact, while isControlInstruction matches by prefix. For example,
        // "device_light_dim" counts as a control instruction but parses to null, and execute
        // reports it as unparseable.
        return when (instruction) {
            "device_light_on" -> ParsedCommand(CommandCategory.LIGHT, true)
            "device_light_off" -> ParsedCommand(CommandCategory.LIGHT, false)
            "lens_defog_on" -> ParsedCommand(CommandCategory.LENS_DEFOG, true)
            "lens_defog_off" -> ParsedCommand(CommandCategory.LENS_DEFOG, false)
            "auto_cooling_on" -> ParsedCommand(CommandCategory.AUTO_COOLING, true)
            "auto_cooling_off" -> ParsedCommand(CommandCategory.AUTO_COOLING, false)
            "solar_nd_wide_on" -> ParsedCommand(CommandCategory.ND_FILTER, true, CameraType.Wide)
            "solar_nd_wide_off" -> ParsedCommand(CommandCategory.ND_FILTER, false, CameraType.Wide)
            "solar_nd_tele_on" -> ParsedCommand(CommandCategory.ND_FILTER, true, CameraType.Tele)
            "solar_nd_tele_off" -> ParsedCommand(CommandCategory.ND_FILTER, false, CameraType.Tele)
            else -> null
        }
    }

    /**
     * 处理灯光控制
     */
    fun handleLight(command: ParsedCommand, commandType: String): ExecutionResult {
        // The whole path is wrapped so that any exception, including one from the device type
        // lookup or the DND repository, becomes a failed result carrying the exception message.
        return try {
            val wsManager = MyWsManager.getInstance()
            // A null manager and a manager that is not ready are both treated as not connected.
            if (wsManager?.isReady == true) {
                //  二级防线：在最终发送层再次用灯光 profile 闭环守卫。
                val lightingProfile = DeviceType.getType(App.instance.getDeviceType().value).lightingProfile
                // This compares the profile directly against NONE, separately from the
                // isControllable check in isUnsupportedInstruction, so it still applies when
                // handleLight is called on its own.
                if (lightingProfile == LightingCapability.NONE) {
                    VaLogger.navigationError("灯光控制失败: 当前设备未登记灯光能力")
                    return ExecutionResult(success = false, message = "当前设备不支持此功能")
                }
                // Stateful lighting goes through DndController instead of the RGB packets below.
                // NO_CHANGE counts as success, so asking for the current state is not an error.
                if (lightingProfile == LightingCapability.STATEFUL_LIGHTING) {
                    // The RING setting gets 1 for on and 0 for off, tagged with the voice origin;
                    // this branch returns its own result, and no RGB packet is sent afterwards.
                    val replyState = DndController.getRepository().requestChange(
                        DeviceSettingKind.RING,
                        if (command.enabled) 1 else 0,
                        DndOrigin.VOICE
                    )
                    val accepted = replyState == DndResult.ACCEPTED || replyState == DndResult.NO_CHANGE
                    return ExecutionResult(
                        success = accepted,
                        message = if (accepted) {
                            "灯光控制命令已接受"
                        } else {
                            // Rejections choose between two string resources: DND_BLOCKED gets its
                            // own message, and every other non-accepted result shares the second.
                            App.context.getString(
                                if (replyState == DndResult.DND_BLOCKED) {
                                    StringResourceIds.settings_128
                                } else {
                                    StringResourceIds.photon_link_27
                                }
                            )
                        }
                    )
                }

                // Every other profile that is not NONE falls through to the plain RGB open/close
                // packet.
                val wsRequest = if (command.enabled) {
                    WsOpenRgbReq()
                } else {
                    WsCloseRgbReq()
                }
                // Success here means only that the packet was handed to sendBytes; no reply from
                // the device is awaited.
                wsManager.sendBytes(wsRequest.wsPacketByteString)
                VaLogger.navigationInfo("灯光控制命令已发送: ${command.enabled}")
                ExecutionResult(success = true, message = "灯光控制成功")
            } else {
                VaLogger.navigationError("灯光控制失败: 设备未连接")
                ExecutionResult(success = false, message = "设备未连接")
            }
        } catch (e: Exception) {
            VaLogger.navigationError("灯光控制失败: ${e.message}")
            ExecutionResult(success = false, message = "灯光控制失败: ${e.message}")
        }
    }

    /**
     * 处理镜头除雾控制
     */
    fun handleLensDefog(command: ParsedCommand, commandType: String): ExecutionResult {
        // Navigation requests skip both the state comparison and the send, and always succeed.
        if (commandType == "navigation") {
            // navigation 类型只返回跳转目标，不发送指令
            return ExecutionResult(success = true, shouldNavigate = true, navigationTarget = "镜头除雾")
        }

        // command: 直接发送 WebSocket 指令
        val currentState = DeviceWsResponseHandle.instance.lensDefog.value as Boolean?
        // 仅在当前状态未知或与目标不一致时发送
        val needSend = currentState == null ||
                (command.enabled && !currentState) ||
                (!command.enabled && currentState)

        // Example: target on with a reported state of true gives needSend false and returns this
        // success, which carries no navigation target, unlike the sent case below; a null report
        // always leads to a send.
        if (!needSend) {
            VaLogger.navigationInfo("除雾已是目标状态: ${command.enabled}")
            return ExecutionResult(success = true, message = "除雾已是目标状态")
        }

        // Only building and sending the request is guarded; a throw here returns a failed result
        // with no navigation.
        try {
            val wsRequest = WsSetLensDefogReq(command.enabled)
            wsRequest.send()
            VaLogger.navigationInfo("除雾命令已发送: ${command.enabled}")
            // A successful send also asks for navigation to the defog page, the same target the
            // navigation type returns.
            return ExecutionResult(success = true, message = "除雾控制成功", shouldNavigate = true, navigationTarget = "镜头除雾")
        } catch (e: Exception) {
            VaLogger.navigationError("除雾控制失败: ${e.message}")
            return ExecutionResult(success = false, message = "除雾控制失败: ${e.message}")
        }
    }

    /**
     * 处理自动散热控制
     */
    fun handleAutoCooling(command: ParsedCommand, commandType: String): ExecutionResult {
        // Follows the same flow as handleLensDefog: a navigation short-circuit, a comparison
        // against the reported autoCooling state, then a send that also returns a navigation
        // target.
        if (commandType == "navigation") {
            // navigation 类型只返回跳转目标，不发送指令
            return ExecutionResult(success = true, shouldNavigate = true, navigationTarget = "自动散热")
        }

        // command: 直接发送 WebSocket 指令
        val currentState = DeviceWsResponseHandle.instance.autoCooling.value as Boolean?
        // 这里以当前回报状态为准，只有状态不一致才真正发包。
        val needSend = currentState == null ||
                (command.enabled && !currentState) ||
                (!command.enabled && currentState)

        // Example: target off with a reported state of false skips the send and returns success
        // without navigation.
        if (!needSend) {
            VaLogger.navigationInfo("自动散热已是目标状态: ${command.enabled}")
            return ExecutionResult(success = true, message = "自动散热已是目标状态")
        }

        try {
            val wsRequest = WsSetAutoCoolingReq(command.enabled)
            wsRequest.send()
            VaLogger.navigationInfo("自动散热命令已发送: ${command.enabled}")
            // A successful send also navigates to the auto cooling page.
            return ExecutionResult(success = true, message = "自动散热控制成功", shouldNavigate = true, navigationTarget = "自动散热")
        } catch (e: Exception) {
            // As in the defog handler, a failed send returns no navigation target, so the caller
            // stays where it is.
            VaLogger.navigationError("自动散热控制失败: ${e.message}")
            return ExecutionResult(success = false, message = "自动散热控制失败: ${e.message}")
        }
    }
}

/*
 * Sends joystick positions through the shared WebSocket manager. startJoystick records a position
 * and, when no send loop is active, launches one that resends the current state every 40 ms.
 * updateJoystick sends at once only when the resulting packet says to, and stopJoystick cancels
 * the loop and then sends a stop request.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickStopReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**遥控器手柄  */
class JoystickController {
    private val joystickState = JoystickState()
    private var job: Job? = null

    /**发送数据  */
    private fun sendJoystickPacket(packet: JoystickPacket) {
        val wsMotorServiceJoystickReq = WsMotorServiceJoystickReq(packet.x(), packet.y())
        // When getInstance() returns null the packet is dropped without error.
        MyWsManager.getInstance()?.sendBytes(wsMotorServiceJoystickReq.wsPacketByteString)
    }

    fun startJoystick(x: Double, y: Double) {
        joystickState.start(x, y)
        // A second start while the loop runs only changes the state, which the loop reads on its
        // next tick.
        if (job?.isActive != true) {
            job = GlobalScope.launch(context = AppDispatchers.ioDispatcher) {
                while (true) {
                    sendJoystickPacket(joystickState.current())
                    delay(40)
                }
            }
        }
    }

    fun stopJoystick() {
        joystickState.stop()
        job?.cancel()
        val wsMotorServiceJoystickStopReq = WsMotorServiceJoystickStopReq()
        MyWsManager.getInstance()?.sendBytes(wsMotorServiceJoystickStopReq.wsPacketByteString)
    }

    fun updateJoystick(x: Double) {
        val packet = joystickState.update(x)
        if (packet.shouldSend()) {
            sendJoystickPacket(packet)
        }
    }

    companion object

}

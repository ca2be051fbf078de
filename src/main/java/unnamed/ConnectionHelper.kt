package unnamed

import com.belrorel.dwarflab.net.connection.manualip.ManualIpTargetStore

/** The address the app connects to now, which a failed manual-IP attempt goes back to. */
internal class ConnectionHelper : ManualIpTargetStore {
    override fun getIpAddress(): String = ServerIpHolder.INSTANCE.getIp()
}

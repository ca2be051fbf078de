/*
 * Adapts the manual-IP connector to the dialog's connect action, handing the typed address
 * straight through.
 */
package unnamed

import com.belrorel.dwarflab.net.connection.manualip.ManualIpConnector2
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpConnectAction

/** Connects through [connector]; the result is its ManualIpConnectState. */
internal class DefaultManualIpConnectAction(private val connector: ManualIpConnector2) : ManualIpConnectAction {
    /**
     * No trimming or checks happen here; the result is returned untyped.
     */
    override suspend fun connect(inputIpAddress: String): Any? = connector.connect(inputIpAddress)
}

/*
 * Backs the manual-IP dialog's connect type choice with the app-wide connection settings.
 */
package unnamed

import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpConnectTypePreference
import com.belrorel.lib_base.data.local.ConnectionManager

/** The preferred connect type of the connection settings. */
object DefaultManualIpConnectTypePreference : ManualIpConnectTypePreference {
    /**
     * Stores the type's value rather than the enum itself.
     */
    override fun setConnectType(type: ConnectType) = ConnectionManager.setPreferredConnectType(type.value)

    /**
     * Reads back through ConnectType, which holds the mapping from the stored value to a type.
     */
    override fun getConnectType(): ConnectType = ConnectType.getPreferredConnectType()
}

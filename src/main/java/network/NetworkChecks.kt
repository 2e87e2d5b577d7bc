package network

import android.content.Context
import it.ixdevex.centoottantasette.connectionType
import it.ixdevex.centoottantasette.utils.ConnectionType

/** Checks of the phone's connection. */
object NetworkChecks {
    /** True when the phone is not on Wi-Fi, so it reaches the modem from outside its LAN. */
    @JvmStatic
    fun isRemoteConnection(context: Context): Boolean = context.connectionType() != ConnectionType.Wifi
}

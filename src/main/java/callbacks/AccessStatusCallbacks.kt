package callbacks

import it.ixdevex.centoottantasette.model.modem.AccessType

/** A host that shows the line's access type (MainActivity, in its access-status bar). */
interface AccessStatusCallbacks {
    fun showAccessType(accessType: AccessType?)
}

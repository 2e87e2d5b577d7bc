/*
 * Declares a callback that receives a changed AccessType value.
 */
package app.ui.callbacks

import it.ixdevex.centoottantasette.model.modem.AccessType

interface AccessTypeListener {
    fun onAccessTypeChanged(accessType: AccessType)
}

package it.ixdevex.centoottantasette.ui.wizard.coverage

/**
 * deviceLocation corrisponde alla stanza ( può essere null )
 *
 * isEthernet flag che rappresenta la tipologia del dispositivo
 */
data class DeviceLocation(
    val deviceName: String,
    val deviceLocation: String?,
    val isEthernet: Boolean?
)

package it.ixdevex.centoottantasette.server.response.modem.model

/**
 * ConnectionType lists the different types of modem connections available
 */
enum class ConnectionType {
    Xdsl,
    Ethernet,
    /**
     * Used as the DeviceInfo.tipoConnessione default when TipoConnessione is absent.
     */
    Unknown,
    Fwa,
    FwaIndoor,
    FwaOutdoor,
}

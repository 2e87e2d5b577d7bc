package it.ixdevex.centoottantasette.utils

/** The network the device is on now; the modem flow picks local, remote or saved access by it. */
enum class ConnectionType {
    Wifi,
    Mobile,
    None
}

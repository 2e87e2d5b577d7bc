package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/** The part of the connection that a finished slow-internet run points at: the Wi-Fi or the line. */
enum class ConnectionStatusType {
    WIFI,
    LINE,
}

package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

/** What the channel selection screen is waiting for: nothing, or the Wi-Fi optimisation request. */
enum class ChannelSelectionLoadingState {
    NONE,
    LOADING_WIFI_OPTIMIZE,
}

package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

/** What the channel selection screen shows as loading: nothing, or the Wi-Fi optimisation running. */
enum class ChannelSelectionLoadingState {
    NONE,
    LOADING_WIFI_OPTIMIZE
}

/** The popup the channel selection screen shows: none, the automatic or manual choice applied, or an error. */
enum class ChannelSelectionPopup {
    NONE,
    CHANNEL_SELECTION_AUTOMATIC_OK,
    CHANNEL_SELECTION_MANUAL_OK,
    CHANNEL_SELECTION_ERROR
}

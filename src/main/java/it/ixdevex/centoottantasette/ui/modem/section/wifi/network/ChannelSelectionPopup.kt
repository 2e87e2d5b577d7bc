package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

/** The popup that the channel selection screen shows: none, the automatic or manual change done, or the error. */
enum class ChannelSelectionPopup {
    NONE,
    CHANNEL_SELECTION_AUTOMATIC_OK,
    CHANNEL_SELECTION_MANUAL_OK,
    CHANNEL_SELECTION_ERROR,
}

package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/** One encryption that a modem offers for a Wi-Fi network: its label and its type. */
data class EncryptionChoice(@StringRes val label: Int, val encryptionType: WiFiChannel.EncryptionType)

/*
 * Turns each Wi-Fi encryption type into the fixed label shown for it; the when lists every
 * constant without else, so a new constant must be added here.
 */
package app.modem

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * Returns a human-readable label for the given [WiFiChannel.EncryptionType].
 */
fun getEncryptionLabel(type: WiFiChannel.EncryptionType): String = when (type) {
    // Open and Unknown share the "Nessuna" label, so an unknown setting reads the same as an open
    // network.
    WiFiChannel.EncryptionType.Open,
    WiFiChannel.EncryptionType.Unknown -> "Nessuna"
    WiFiChannel.EncryptionType.Wep -> "WEP"
    WiFiChannel.EncryptionType.Wpa -> "WPA"
    WiFiChannel.EncryptionType.Wpa2 -> "WPA2"
    WiFiChannel.EncryptionType.WpaWpa2 -> "WPA+WPA2"
    WiFiChannel.EncryptionType.Wpa2Wpa3 -> "WPA2+WPA3"
    WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3-Personal-Compatibility"
    WiFiChannel.EncryptionType.Wpa3Personal,
    WiFiChannel.EncryptionType.Wpa3 -> "WPA3"
    WiFiChannel.EncryptionType.Owe -> "Enhanced Open"
}

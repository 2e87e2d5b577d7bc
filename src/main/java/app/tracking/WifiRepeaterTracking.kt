/*
 * Holds one TrackInfo constant for the Wi-Fi repeater wizard.
 */
package app.tracking

object WifiRepeaterTracking {
    val wifiRepeater = TrackInfo(
        "187:Wizard:Wifi Repeater",
        "Wizard",
        "Wifi Repeater"
    )
}

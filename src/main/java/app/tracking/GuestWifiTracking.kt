/*
 * Holds one TrackInfo constant for the guest Wi-Fi step of the wizard.
 */
package app.tracking

object GuestWifiTracking {
    val guestWifi = TrackInfo(
        "187:Wizard:Wifi Ospiti",
        "Wizard",
        "Wifi Ospiti"
    )
}

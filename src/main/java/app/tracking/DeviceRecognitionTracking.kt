/*
 * Holds one TrackInfo constant for the device-recognition step of the wizard.
 */
package app.tracking

object DeviceRecognitionTracking {
    val deviceRecognition = TrackInfo("187:Wizard:Riconoscimento dispositivi", "Wizard", "Riconoscimento dispositivi")
}

/*
 * Holds one TrackInfo constant for the device-linking step of the wizard.
 */
package app.tracking

object DeviceLinkWizardTracking {
    val deviceLinking = TrackInfo("187:Wizard:Collegamento dispositivi", "Wizard", "Collegamento dispositivi")
}

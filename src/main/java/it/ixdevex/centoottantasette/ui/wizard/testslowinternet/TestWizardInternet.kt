/*
 * Read-only model of speed, upload, ping and navigation values; the first three also carry an
 * integer colour, each has a nullable warning, and the non-null isInDefault flag comes last.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class TestWizardInternet(
    val speed: String?,
    val speedColor: Int,
    val internetSpeedWarning: String?,
    val upload: String?,
    val uploadColor: Int,
    val uploadWarning: String?,
    val pingService: String?,
    val ping: String?,
    val pingInternetColor: Int,
    val pingInternetWarning: String?,
    val navigationService: String?,
    val isNavigazioneUp: Boolean?,
    val isNavigazioneUpWarning: String?,
    val isInDefault: Boolean
)

/*
 * Mutable test report in which every field has a default, so an empty report can be built and
 * filled in later; numbers start at zero, text fields start empty and the four colour fields start
 * at NONE.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class TestReportData(
    var downspeed: Int = 0,
    var upspeed: Int = 0,
    var uploadUrl: String = "",
    var downloadUrl: String = "",
    var packetLost: Int = 0,
    var ttfb: Long = 0L,
    var ecq: String = "",
    var semaforoSpeedtest: TestWizardResultColors = TestWizardResultColors.NONE,
    var semaforoWifi: TestWizardResultColors = TestWizardResultColors.NONE,
    var semaforoTr143: TestWizardResultColors = TestWizardResultColors.NONE,
    var semaforoLine: TestWizardResultColors = TestWizardResultColors.NONE,
    var latency: Int = 0,
    var jitter: Int = 0,
)

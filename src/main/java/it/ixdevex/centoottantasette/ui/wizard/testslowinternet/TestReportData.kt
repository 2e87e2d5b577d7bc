package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/**
 * Mutable report pairing raw measurements with four separate TestWizardResultColors verdicts.
 */
data class TestReportData(
    var downspeed: Int,
    var upspeed: Int,
    var uploadUrl: String,
    var downloadUrl: String,
    var packetLost: Int,
    var ttfb: Long,
    var ecq: String,
    var semaforoSpeedtest: TestWizardResultColors,
    var semaforoWifi: TestWizardResultColors,
    var semaforoTr143: TestWizardResultColors,
    var semaforoLine: TestWizardResultColors,
    var latency: Int,
    var jitter: Int,
)

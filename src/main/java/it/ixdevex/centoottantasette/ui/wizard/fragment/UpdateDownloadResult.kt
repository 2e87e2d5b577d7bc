/*
 * Derives the internet section's colour from the ping result and the download speed, and stores it
 * with setSectionResult.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

// The internet section is red when the ping or the download result is red or missing
fun updateDownloadResult(model: TestWizardViewModel, bitPerSecond: Long) {
    // The speed is passed as whole megabits by integer division, so 68,085,106 bps becomes 68;
    // evaluateDownloadSpeed is called up to three times with the same arguments.
    val wResult =
        if (model.pingResult.second == TestWizardResultColors.RED_COLOR ||
            model.pingResult.second == TestWizardResultColors.NONE ||
            model.evaluateDownloadSpeed(
                model.wifiSpeed?.toInt(),
                model.lineSpeed?.toInt(),
                (bitPerSecond / 1000000).toInt()
            ).second == TestWizardResultColors.RED_COLOR ||
            model.evaluateDownloadSpeed(
                model.wifiSpeed?.toInt(),
                model.lineSpeed?.toInt(),
                (bitPerSecond / 1000000).toInt()
            ).second == TestWizardResultColors.NONE
        ) {
            TestWizardResultColors.RED_COLOR
        } else {
            // Otherwise a yellow ping or a yellow download gives yellow, and any other combination
            // gives green.
            if (model.pingResult.second == TestWizardResultColors.YELLOW_COLOR ||
                model.evaluateDownloadSpeed(
                    model.wifiSpeed?.toInt(),
                    model.lineSpeed?.toInt(),
                    (bitPerSecond / 1000000).toInt()
                ).second == TestWizardResultColors.YELLOW_COLOR
            ) {
                TestWizardResultColors.YELLOW_COLOR
            } else {
                TestWizardResultColors.GREEN_COLOR
            }
        }
    model.setSectionResult(TestWizardSections.INTERNET, wResult)
}

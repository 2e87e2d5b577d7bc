/*
 * Decides the WIFI section color from the speed and ping results, but only while that section
 * still has the default color. Ping is truncated to whole milliseconds before grading, so 23.99 is
 * graded as 23.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import kotlin.jvm.internal.Ref

private fun startPingTest5_1(
    testWizardViewModel: TestWizardViewModel,
    roundedPing: Ref.DoubleRef
) {

    // A section that already has a color is left untouched.
    if (testWizardViewModel.wifiColors.d() == TestWizardResultColors.DEFAULT_COLOR)
        // Red wins if either check is red or NONE; otherwise yellow if either is yellow; green
        // only when both pass.
        testWizardViewModel.setSectionResult(
            TestWizardSections.WIFI,
            if (testWizardViewModel.getSpeedResult(
                    testWizardViewModel.wifiSpeed?.toInt(),
                    testWizardViewModel.lineSpeed?.toInt()
                ).second == TestWizardResultColors.RED_COLOR
                || testWizardViewModel.getSpeedResult(
                    testWizardViewModel.wifiSpeed?.toInt(),
                    testWizardViewModel.lineSpeed?.toInt()
                ).second == TestWizardResultColors.NONE
                || testWizardViewModel.getPingResult(
                    roundedPing.element.toInt(),
                    null,
                    testWizardViewModel.sectionIndex,
                    null
                ).second == TestWizardResultColors.RED_COLOR
                || testWizardViewModel.getPingResult(
                    roundedPing.element.toInt(),
                    null,
                    testWizardViewModel.sectionIndex,
                    null
                ).second == TestWizardResultColors.NONE
            ) {
                TestWizardResultColors.RED_COLOR
            } else if (testWizardViewModel.getSpeedResult(
                    testWizardViewModel.wifiSpeed?.toInt(),
                    testWizardViewModel.lineSpeed?.toInt()
                ).second == TestWizardResultColors.YELLOW_COLOR
                || testWizardViewModel.getPingResult(
                    roundedPing.element.toInt(),
                    null,
                    testWizardViewModel.sectionIndex,
                    null
                ).second == TestWizardResultColors.YELLOW_COLOR
            ) {
                TestWizardResultColors.YELLOW_COLOR
            } else {
                // Reached only when neither the speed nor the ping result is red, NONE or yellow.
                TestWizardResultColors.GREEN_COLOR
            }
        )
}

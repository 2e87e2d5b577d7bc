/*
 * Recolors the WIFI section from the combined speed and ping verdicts, but only while the result
 * color is still DEFAULT_COLOR, so a color that is already set is left alone. The worst verdict
 * wins: red first, then yellow, then green.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import kotlin.jvm.internal.Ref

internal fun pingTestColors(model: TestWizardViewModel, roundedPing: Ref.DoubleRef) {
    if(model.resultColor.value == TestWizardResultColors.DEFAULT_COLOR) {
        model.updateSectionColor(
            TestWizardSections.WIFI,

            when {
                // Red if either verdict is red or NONE; for example, a green speed with a NONE
                // ping still gives red. The ping verdict reads model.packetLoss, which
                // pingTestHandler stores before this runs.
                model.speedResult(
                    model.downloadMbps?.toInt(), model.uploadMbps?.toInt()
                ).second == TestWizardResultColors.RED_COLOR
                        ||
                        model.speedResult(
                            model.downloadMbps?.toInt(), model.uploadMbps?.toInt()
                        ).second == TestWizardResultColors.NONE
                        ||
                        model.pingResult(
                            roundedPing.element.toInt(), null, model.packetLoss, null
                        ).second == TestWizardResultColors.RED_COLOR
                        ||
                        model.pingResult(
                            roundedPing.element.toInt(), null, model.packetLoss, null
                        ).second == TestWizardResultColors.NONE -> TestWizardResultColors.RED_COLOR

                // Reached only when neither verdict is red or NONE, so one yellow is enough: a
                // green speed with a yellow ping gives yellow.
                model.speedResult(
                    model.downloadMbps?.toInt(), model.uploadMbps?.toInt()
                ).second == TestWizardResultColors.YELLOW_COLOR
                        ||
                        model.pingResult(
                            roundedPing.element.toInt(), null, model.packetLoss, null
                        ).second == TestWizardResultColors.YELLOW_COLOR -> TestWizardResultColors.YELLOW_COLOR

                else -> TestWizardResultColors.GREEN_COLOR
            }
        )
    }
}

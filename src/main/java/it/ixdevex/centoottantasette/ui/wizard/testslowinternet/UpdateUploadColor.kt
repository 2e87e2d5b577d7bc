/*
 * Chooses the traffic-light color for the internet upload result by combining the stored ping
 * verdict with the speed verdict. The result is written to the shared holder, to resultState and
 * to the INTERNET section.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import kotlin.jvm.internal.Ref

	internal suspend fun updateUploadColor(
		bitPerSecond: Double,
		viewModel: TestWizardViewModel,
		testWizardResultColor: Ref.ObjectRef<TestWizardResultColors>,
	) {
		// RED is the default and stays unless the ping verdict is not RED and both verdicts are
		// neither RED nor NONE.
		testWizardResultColor.element = TestWizardResultColors.RED_COLOR
		if (viewModel.lastResult.second !=  TestWizardResultColors.RED_COLOR) {
			if (viewModel.lastResult.second !=  TestWizardResultColors.NONE && viewModel.getInternetResult(
					viewModel.wifiSpeed?.toInt(),
					viewModel.lineSpeed?.toInt(),
					(bitPerSecond / 1000000.0).toInt(),
					false
				)
					.second != TestWizardResultColors.RED_COLOR && viewModel.getInternetResult(
					viewModel.wifiSpeed?.toInt(),
					viewModel.lineSpeed?.toInt(),
					(bitPerSecond / 1000000.0).toInt(),
					false
				)
					.second != TestWizardResultColors.NONE
			) {
				testWizardResultColor.element = TestWizardResultColors.YELLOW_COLOR
				// GREEN needs both verdicts to also avoid YELLOW; if either is YELLOW, the result
				// stays YELLOW.
				if (viewModel.lastResult.second !=  TestWizardResultColors.YELLOW_COLOR) {
					if (viewModel.getInternetResult(
							viewModel.wifiSpeed?.toInt(),
							viewModel.lineSpeed?.toInt(),
							(bitPerSecond / 1000000.0).toInt(),
							false
						)
							.second != TestWizardResultColors.YELLOW_COLOR
					) {
						testWizardResultColor.element = TestWizardResultColors.GREEN_COLOR
					}
				}
			}
		}
		viewModel.resultState.semaforoSpeedtest = testWizardResultColor.element
		viewModel.setSectionResult(
			TestWizardSections.INTERNET,
			testWizardResultColor.element
		)
	}

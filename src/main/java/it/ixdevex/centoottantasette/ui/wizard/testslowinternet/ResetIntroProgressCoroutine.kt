package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/**
 * Returns the intro to default colors, no section, and empty title and subtitle.
 */
private suspend fun TestWizardViewModel.resetIntroProgressCoroutine() {
    wifiColors.j(TestWizardResultColors.DEFAULT_COLOR)
    lineColors.j(TestWizardResultColors.DEFAULT_COLOR)
    internetColors.j(TestWizardResultColors.DEFAULT_COLOR)
    currentSection.j(TestWizardSections.NONE)
    sectionColors.j(TestWizardResultColors.NONE)
    finalColors.j(TestWizardResultColors.NONE)
    title.j("")
    subtitle.j("")
}

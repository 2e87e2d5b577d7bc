/*
 * Returns the intro to its starting look: default Wi-Fi, line and internet colours, no current
 * section, section or final colours, and empty title and subtitle.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

internal suspend fun TestWizardViewModel.resetIntroProgressCoroutine() {
    wifiColors.setValue(TestWizardResultColors.DEFAULT_COLOR)
    lineColors.setValue(TestWizardResultColors.DEFAULT_COLOR)
    internetColors.setValue(TestWizardResultColors.DEFAULT_COLOR)
    currentSection.setValue(TestWizardSections.NONE)
    sectionColors.setValue(TestWizardResultColors.NONE)
    finalColors.setValue(TestWizardResultColors.NONE)
    title.setValue("")
    subtitle.setValue("")
}

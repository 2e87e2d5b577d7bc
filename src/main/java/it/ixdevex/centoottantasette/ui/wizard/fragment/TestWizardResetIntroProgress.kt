/*
 * Passes default colors for ping, jitter and packet loss to j, NONE for section, upload and
 * download, and empty ping and jitter texts.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

internal fun TestWizardViewModel.resetIntroProgress() {
    pingColor.j(TestWizardResultColors.DEFAULT_COLOR)
    jitterColor.j(TestWizardResultColors.DEFAULT_COLOR)
    packetLossColor.j(TestWizardResultColors.DEFAULT_COLOR)
    sectionLive.j(TestWizardSections.NONE)
    uploadColor.j(TestWizardResultColors.NONE)
    downloadColor.j(TestWizardResultColors.NONE)
    pingText.j("")
    jitterText.j("")
}

package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/** The three sections of the slow-internet test that the progress bar and the result colour. */
enum class TestWizardSections {
    NONE,
    WIFI,
    LINEA,
    INTERNET,
}

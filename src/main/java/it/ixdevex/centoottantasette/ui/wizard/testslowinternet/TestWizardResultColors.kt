package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import it.ixdevex.centoottantasette.R

/** The colour of a slow-internet test result, as a colour resource: the bindings compare and resolve it. */
enum class TestWizardResultColors(val color: Int) {
    NONE(R.color.wizard_slow_internet_none),
    DEFAULT_COLOR(R.color.wizard_slow_internet_default),
    GRAY_COLOR(R.color.text_grey),
    RESULT_COLOR(R.color.wizard_slow_internet_result),
    RED_COLOR(R.color.wizard_slow_internet_red),
    YELLOW_COLOR(R.color.wizard_slow_internet_yellow),
    GREEN_COLOR(R.color.wizard_slow_internet_green),
}

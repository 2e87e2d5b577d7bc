package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/** Why the slow-internet test can't start; the fragment shows a popup for each. */
enum class UnsupportedTestCase {
    NOT_SUPPORTED_MODEM,
    NOT_LOGGED,
    NOT_USER_LINE,
    NOT_LOCAL_ACCESS,
    NOT_COMPLETE_DISCOVERY,
}

package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/**
 * Where the wizards lead after a result: the result cards' buttons (bindings) and the coverage wizard use the
 * first names, the slow-internet fragment's advice handler the others.
 */
enum class NavigationTestCase {
    WizardDevices,
    WizardRepeater,
    TestWifi,
    TestCoverage,
    TestPing,
    TestVelox,
    GetMoreInfo,
    DoctorTim,
    DEVICES_WIZARD,
    WIZARD_REPEATER,
    WIFI_DIAGNOSIS_A,
    WIFI_DIAGNOSIS_B,
    LINE_A,
    LINE_B,
    WEB_ARCHITECTURE,
}

/*
 * Defines the navigation wizard event and, nested, the navigation test events (start, OK, KO and
 * unsupported), which all share one label set.
 */
package app.tracking

object NavigationWizardTracking {
    val navigation = TrackInfo("187:Wizard:Navigazione", "Wizard", "Navigazione")

    object NavigationTestTracking {
        val test = TrackInfo("187:Wizard:Navigazione:Test", "Wizard", "Navigazione", "Test navigazione")
        val testOk = TrackInfo("187:Wizard:Navigazione:Test OK", "Wizard", "Navigazione", "Test navigazione")
        val testKo = TrackInfo("187:Wizard:Navigazione:Test KO", "Wizard", "Navigazione", "Test navigazione")
        val testUnsupported = TrackInfo("187:Wizard:Navigazione:Test Unsupported", "Wizard", "Navigazione", "Test navigazione")

        /** The event a failed test reports, with the error info set on it. */
        object Holder {
            // Refers to the same instance as testKo rather than building a new TrackInfo.
            val tracker = testKo
        }
    }
}

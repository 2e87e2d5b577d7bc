/*
 * Logs the failed RSSI test's message; a throwable with no message logs "null".
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

object RssiErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        rk.a_2.a.b("Rssi test error: ${error.message}")
    }
}

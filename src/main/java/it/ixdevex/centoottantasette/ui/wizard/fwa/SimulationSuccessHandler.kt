/*
 * On a successful result, records the test report in StatsManager and, only when the modem config
 * enables monitoringHdmfe, uploads an HDM report JSON through the view model's monitoring
 * repository.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

internal class SimulationSuccessHandler(
    private val model: WizardFwaViewModel,
) : (AGSaveResponse) -> Unit {

    override fun invoke(result: AGSaveResponse) {
        StatsManager.addFwaTestReport(result)
        if (Session.configCache.current().modem.monitoringHdmfe) {
            model.uploadMonitoringReport()
        }
    }

    /**
     * An extension so the model's dimonMonitoringRepository is reachable; success and failure are
     * only logged, never passed back to the view model.
     */
    private fun WizardFwaViewModel.uploadMonitoringReport() {
        val report = StatsManager.generateHdmReportJson()
        val hdmAuth = StatsManager.getHDMAuth()
        dimonMonitoringRepository
            .uploadHdmReport(
                hdmAuth = hdmAuth,
                content = report,
            )
            .f(G6.a_2.b)
            .subscribe({
                jb.a_2.a.e(it.g())
                jb.a_2.a.e("success uploading hdm monitoring data")
            }, {
                jb.a_2.a.b("failed upload hdm monitoring data")
            })
    }
}

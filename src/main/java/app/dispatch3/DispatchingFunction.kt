package app.dispatch3

import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * One function whose behaviour is picked by id. arg1 to arg3 are captured values cast per branch,
 * and p1 is the call argument. A value of the wrong type throws ClassCastException. Kinds 0-2, 4, 6
 * and the else kind stand in DispatchingFunctionUncalledKinds.kt.
 */
class DispatchingFunction(
    val arg1: Any?,
    val id: Int,
    val arg2: Any?,
    val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(id) {
            5 ->{
                WizardWifiCoverageViewModel(
                    arg1 as ModemFiles,
                    arg2 as ModemManager,
                    arg3 as WifiStateMonitor,
                )
            }
            else -> { // kind 3, the only kind that the tree constructs (c0_2 kind 3)
                TestFwaIndoorViewModel(
                    arg1 as ModemRepository,
                    arg2 as MonitoringHdmRepository,
                    arg3 as WifiStateMonitor
                )
            }

        }
    }

}

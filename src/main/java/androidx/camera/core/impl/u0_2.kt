@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import androidx.compose.foundation.y_2
import events.EventHolder
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.CoverageTimerDialog
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.WizardFwaLambdaWrapper
import it.ixdevex.centoottantasette.utils.NetworkTestsKt

// Runs the action selected by c against the object held in e.
class u0_2(@JvmField val e: Any, @JvmField val c: Int) : Runnable {
    /**
     * Values 0 to 8 pick a fixed action. Kinds 0-2, 4, 5, 7 and the old catch-all (the camera
     * reset) were the libraries' own lambdas (CameraX, Firebase messaging), which only their copies
     * called; they are not here.
     */
    override fun run() {
        when (c) {
            3 -> {
                val fragment = e as CoverageTimerDialog
                // The flag is set before the check, so it stays true even when the dialog is not
                // added or resumed and dismiss is skipped.
                fragment.dismissPending = true
                if (fragment.isAdded() && fragment.isResumed()) {
                    fragment.dismiss()
                }
            }
            6 -> {
                val viewModel = e as WizardFwaViewModel
                viewModel.updateActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.DOWNLOAD)
                val url = viewModel.configuration.getModem().getConfigWizardNavigazione().getTestDownloadUrl()
                // The URL is recorded on navigationTests before the test starts, so it is already
                // there when the callbacks run.
                viewModel.navigationTests.downloadUrl = url
                NetworkTestsKt.startDownloadTest(
                    url,
                    viewModel.downloadTestParams,
                    WizardFwaLambdaWrapper(viewModel, 1),
                    y_2(viewModel, 16)
                )
            }
            8 -> {
                val holder = e as EventHolder
                val handlers = holder.listeners as ArrayList<EventHolder.Listener>
                for (handler in handlers) {
                    // Each registered entry is only checked for null.
                    handler.javaClass
                }
            }
            else -> throw IllegalArgumentException("u0_2 kind $c")
        }
    }
}

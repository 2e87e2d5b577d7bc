@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import androidx.compose.foundation.ScreenEventCallbacks
import androidx.concurrent.futures.CallbackToFutureAdapter
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.speedTestResultListener
import it.ixdevex.centoottantasette.utils.startDownloadTest

// Runs the action selected by kind against the object held in target.
class FwaDownloadTestTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Kind 4 completes a CallbackToFutureAdapter and kind 6 starts the FWA wizard's download test; other kinds do nothing.
     */
    override fun run() {
        when (kind) {
            4 -> (target as CallbackToFutureAdapter.Completer<Any?>).set(null)
            6 -> {
                val viewModel = target as WizardFwaViewModel
                viewModel.updateActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.DOWNLOAD)
                val url = viewModel.configuration.modem.configWizardNavigazione.testDownloadUrl
                // The URL is recorded on navigationTests before the test starts, so it is already
                // there when the callbacks run.
                viewModel.navigationTests.downloadUrl = url
                startDownloadTest(
                    url,
                    viewModel.downloadTestParams,
                    speedTestResultListener(viewModel),
                    ScreenEventCallbacks(viewModel, 16)
                )
            }
            else -> {}
        }
    }
}

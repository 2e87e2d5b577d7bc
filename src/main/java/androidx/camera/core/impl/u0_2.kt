@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.j_2
import androidx.compose.foundation.y_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.WizardFwaLambdaWrapper
import it.ixdevex.centoottantasette.utils.NetworkTestsKt

// Runs the action selected by c against the object held in e.
class u0_2(@JvmField val e: Any, @JvmField val c: Int) : Runnable {
    /**
     * Values 0 to 8 pick a fixed action, and any other value is treated as the camera reset case.
     */
    override fun run() {
        when (c) {
            4 -> (e as CallbackToFutureAdapter.Completer<Any?>).set(null)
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
            else -> {
                val lambda = e as Camera2CameraImpl.e_2.a_2
                // getAndSet(true) lets only the first run post the reset, so running this more
                // than once still resets only once.
                if (!lambda.b.getAndSet(true)) {
                    val outerClass = lambda.`this$1`.`this$0`
                    val captureSessionExecutor = outerClass.k
                    val resetRunnable = j_2(lambda)
                    captureSessionExecutor.execute(resetRunnable)
                }
            }
        }
    }
}

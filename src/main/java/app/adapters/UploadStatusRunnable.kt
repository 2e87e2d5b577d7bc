/*
 * A Runnable that, on each run, calls setSingleTestStatus with UPLOAD on the view model it was
 * built with, so running it again repeats the same call.
 */
package app.adapters

import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

/**
 * Moves [viewModel] to the upload step.
 * */
class UploadStatusRunnable(val viewModel: TestVeloxViewModel) : Runnable {
    override fun run() {
        viewModel.setSingleTestStatus(TestVeloxViewModel.SingleTestStatus.UPLOAD)
    }
}

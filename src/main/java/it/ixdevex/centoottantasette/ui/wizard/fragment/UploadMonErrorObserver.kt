/*
 * Logs a fixed message when a mon data upload fails, ignoring the error.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import logging.Log

internal object UploadMonErrorObserver : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.AppLogger.log("failed upload mon data")
    }
}

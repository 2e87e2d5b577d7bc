/*
 * Checks a mon upload response and logs a failure message unless resultCode is 0. A code of 0
 * passes silently.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import logging.Log

internal object UploadMonResultObserver : (MonRegmanResponse) -> Unit {
    override fun invoke(response: MonRegmanResponse) {
        if (response.resultCode != 0) {
            Log.AppLogger.log("failed upload mon data")
        }
    }
}

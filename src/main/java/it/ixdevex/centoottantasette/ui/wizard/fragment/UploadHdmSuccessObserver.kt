/*
 * Logs what r.j() returns, then a fixed message, when an HDM monitoring upload succeeds.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import logging.Log
import okhttp3.y_2

internal object UploadHdmSuccessObserver : (y_2) -> Unit {
    override fun invoke(r: y_2) {
        Log.AppLogger.log(r.j())
        Log.AppLogger.log("success uploading hdm monitoring data")
    }
}

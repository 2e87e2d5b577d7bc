package it.ixdevex.centoottantasette.ui.modem.section.testPing

import logging.Logger as AppLog
import okhttp3.ResponseBody
import okhttp3.ResponseBody as y_2

/**
 * Logs the body and a success line, with no other effect.
 */
internal object JitterUploadSuccess : (y_2) -> Unit {
    override fun invoke(p1: y_2) {
        AppLog.e(p1.string())
        AppLog.e("success uploading hdm monitoring data")
    }
}

package it.ixdevex.centoottantasette.ui.modem.section.testPing

import logging.Logger as AppLog
import okhttp3.ResponseBody

/**
 * Logs the body and a success line, with no other effect.
 */
internal object JitterUploadSuccess : (ResponseBody) -> Unit {
    override fun invoke(p1: ResponseBody) {
        AppLog.e(p1.string())
        AppLog.e("success uploading hdm monitoring data")
    }
}

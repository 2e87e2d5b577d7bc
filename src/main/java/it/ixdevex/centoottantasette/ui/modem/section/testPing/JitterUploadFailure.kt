/*
 * Upload error callback that logs one fixed line and ignores the throwable.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testPing

import logging.Logger as AppLog

internal object JitterUploadFailure : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        AppLog.e("failed upload hdm monitoring data")
    }
}

/*
 * Upload error callback that logs a fixed line, ignoring the throwable.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testPing

import logging.Logger as AppLog

internal object MonUploadErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        AppLog.e("failed upload mon data")
    }
}

/*
 * Response callback that logs a failure line whenever resultCode is nonzero and does nothing on
 * zero.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testPing

import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import logging.Logger as AppLog

internal object MonUploadResponseHandler : (MonRegmanResponse) -> Unit {
    override fun invoke(p1: MonRegmanResponse) {
        if (p1.resultCode != 0) {
            AppLog.e("failed upload mon data")
        }
    }
}

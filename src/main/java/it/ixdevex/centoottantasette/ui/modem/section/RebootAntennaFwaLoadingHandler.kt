/*
 * When the antenna reboot request is subscribed, sets fwaLoadingState to REBOOT_FWA_ANTENNA.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import io.reactivex.disposables.Disposable

internal class RebootAntennaFwaLoadingHandler(
    private val model: OduModemViewModel,
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        model.fwaLoadingState.value = FwaLoadingState.REBOOT_FWA_ANTENNA
    }
}

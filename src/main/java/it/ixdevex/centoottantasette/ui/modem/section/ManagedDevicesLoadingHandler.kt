/*
 * When the managed-devices request is subscribed, marks the ODU antenna as loading through
 * fwaLoadingState.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import io.reactivex.disposables.Disposable

internal class ManagedDevicesLoadingHandler(private val model: OduModemViewModel) :
    (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        model.fwaLoadingState.value = FwaLoadingState.LOADING_FWA_ANTENNA
    }
}

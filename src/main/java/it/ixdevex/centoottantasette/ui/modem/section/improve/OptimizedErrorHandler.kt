/*
 * Shows the nosession string message; checkOptimized uses it as its doOnSubscribe hook, so it runs
 * when the request starts.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import io.reactivex.disposables.Disposable
import it.ixdevex.centoottantasette.R

class OptimizedErrorHandler(private val model: ImproveWirelessFragmentViewModel): (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        model.showMessageRes(R.string.nosession)
    }
}

/*
 * Shows loading with a fixed message id when the password reset call is subscribed.
 */
package it.ixdevex.centoottantasette.ui.home

import io.reactivex.disposables.Disposable

internal class ResetPwdStarted(private val model: HomeFragmentViewModel) : (Disposable) -> Unit {
    override fun invoke(handle: Disposable) {
        model.showLoading(2131952253)
    }
}

package it.ixdevex.centoottantasette.ui.home

import io.reactivex.disposables.Disposable as SubscriptionHandle

/**
 * Shows the loading state when the reboot request is subscribed.
 */
internal class RebootStarted(private val model: HomeFragmentViewModel) : (SubscriptionHandle) -> Unit {
    override fun invoke(handle: SubscriptionHandle) {
        model.showLoading(2131952253)
    }
}

package it.ixdevex.centoottantasette.ui.home

import io.reactivex.disposables.Disposable as SubscriptionHandle

/**
 * Shows the loading state when channel optimization is subscribed.
 */
internal class OptimizeChannelStarted(private val model: HomeFragmentViewModel) : (SubscriptionHandle) -> Unit {
    override fun invoke(handle: SubscriptionHandle) {
        model.showLoading(2131952253)
    }
}

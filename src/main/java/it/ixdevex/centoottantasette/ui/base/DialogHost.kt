package it.ixdevex.centoottantasette.ui.base

import io.reactivex.disposables.Disposable

/**
 * A screen that shows its view model's popups and loading state on its dialog while it is resumed.
 */
interface DialogHost : DialogViewModelOwner {
    override val viewModel: BaseViewModel? get() = null

    /** The subscriptions that bind the dialog to the view model; the caller disposes them on pause. */
    fun createResumeDisposables(): Disposable = subscribeToDialogs()
}

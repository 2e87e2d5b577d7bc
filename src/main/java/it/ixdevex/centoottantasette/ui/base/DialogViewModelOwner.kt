/*
 * Binds a dialog owner to the popup and loading streams of its BaseViewModel. subscribeToDialogs
 * feeds popups to a DialogSubscriber and shows or dismisses dialog on loading changes. The caller
 * must dispose the returned bag.
 */
package it.ixdevex.centoottantasette.ui.base

import android.app.Dialog
import android.content.Context
import io.reactivex.disposables.CompositeDisposable

interface DialogViewModelOwner {
    fun getContext(): Context?
    val viewModel: BaseViewModel?
    val dialog: Dialog


    /**
     * By default every button, whatever its action, just hides the popup.
     */
    fun onPopupButtonClick(popup: Any?, action: String) {
        viewModel?.hidePopup()
    }

    /**
     * Creates a list of [Disposable]s which can be used to bind this dialog to the observables exposed by [BaseViewModel].
     */
    fun subscribeToDialogs(): CompositeDisposable {

        // With a null viewModel the bag comes back empty.
        return CompositeDisposable().apply {

            viewModel?.popupStateLegacy?.let {
                val popups = DialogSubscriber(object : PopupDialogOwner {
                    override val dialog get() = this@DialogViewModelOwner.dialog
                    override fun getContext2() = getContext()
                    override fun getViewModel() = viewModel
                    override fun onPopupButtonClick(popup: Any?, action: String) =
                        this@DialogViewModelOwner.onPopupButtonClick(popup, action)
                })
                add(it.subscribe { state -> popups.invoke(state) })

            }


            // Only the Rx stream is bound, so loading states posted with asFlow true never reach
            // this dialog.
            viewModel?.loadingObservable?.let {
                add(it.subscribe { state ->
                    when (state) {
                        is BaseViewModel.LoadingState.Idle -> {
                            dialog.dismiss()
                        }
                        is BaseViewModel.LoadingState.ShowLoading -> {
                            dialog.show()
                        }
                    }
                })
            }
        }

    }

}

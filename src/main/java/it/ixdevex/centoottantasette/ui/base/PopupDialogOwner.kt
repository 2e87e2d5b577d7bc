package it.ixdevex.centoottantasette.ui.base

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import it.ixdevex.centoottantasette.view.TimLoadingView

/**
 * A screen (an activity or a fragment) that shows its view model's state while it is resumed: the
 * loading state on its loading dialog, the popups as dialogs on its context.
 */
interface PopupDialogOwner {
    val dialog: Dialog

    /** The context the popups are shown on: a fragment's own, an activity overrides it. */
    val dialogContext: Context? get() = (this as? Fragment)?.context

    /** The popups' context as DialogSubscriber reads it; with none, a popup is dropped. */
    fun getContext2(): Context? = dialogContext

    /** The view model whose popups and loading state this screen shows; none by default. */
    fun getViewModel(): BaseViewModel? = null

    /** A popup's button click: handed to [handleAction]. */
    fun onPopupButtonClick(popup: Any?, action: String) {
        handleAction(popup, action)
    }

    /** A popup button's action, under the name the screens override: by default it only hides the popup. */
    fun handleAction(data: Any?, action: String) {
        getViewModel()?.hidePopup()
    }

    /** The loading dialog: the app's loader, not cancelable, dismissed when [disposables] is cleared. */
    fun createDialog(context: Context, disposables: CompositeDisposable): Dialog =
        Dialog(context).apply {
            setContentView(TimLoadingView(context, null))
            setCancelable(false)
            disposables.add(Disposables.fromAction { if (isShowing) dismiss() })
        }

    /** Binds the dialog to the view model's popups and loading state; the caller disposes them. */
    fun createDialogSubscriptions(): Disposable = CompositeDisposable().apply {
        val viewModel = getViewModel() ?: return@apply
        val popups = DialogSubscriber(this@PopupDialogOwner)
        add(viewModel.popupStateLegacy.subscribe { popups.invoke(it) })
        add(viewModel.loadingObservable.subscribe { state ->
            when (state) {
                is BaseViewModel.LoadingState.ShowLoading -> dialog.show()
                else -> dialog.dismiss()
            }
        })
    }
}

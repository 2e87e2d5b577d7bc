package app.ui.components

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.ui.base.PopupDialogOwner

abstract class BaseFragment : Fragment(), PopupDialogOwner {

    var activityDialog: Dialog? = null

    final override val dialog: Dialog by lazy {
        activityDialog ?: createDialog(
            context = requireContext(),
            disposables = pauseDisposables
        )
    }

    val pauseDisposables = CompositeDisposable()
    val destroyDisposables = CompositeDisposable()
    val detachDisposables = CompositeDisposable()

    /**
     * Whether back returns to an earlier screen (one put on the host's back stack, as MainActivity's
     * dispatchFragment does); a tab root, with an empty stack, asks to exit instead.
     */
    open fun isBackEnabled(): Boolean = isAdded && parentFragmentManager.backStackEntryCount > 0

    /** The screen's state subscriptions, under the name the screens use: cleared on pause. */
    val disposables: CompositeDisposable get() = pauseDisposables

    fun runOnResume(action: () -> Unit) {
        activity?.let { (it as BaseActivity).runWhenResumed(action) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityDialog = (context as BaseActivity).dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
    }

    final override fun onDetach() {
        super.onDetach()
        detachDisposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        pauseDisposables.add(createDialogSubscriptions())
    }
}

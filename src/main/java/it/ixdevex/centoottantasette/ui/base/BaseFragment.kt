package it.ixdevex.centoottantasette.ui.base

// The screens are hosted by the app's activities (MainActivity and the others), which extend this BaseActivity.
import app.ui.components.BaseActivity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), DialogHost {
    val pauseDisposables = CompositeDisposable()
    val resumeDisposables = CompositeDisposable()

    val detachDisposables = CompositeDisposable()
    /**
     * Set in onAttach from the host activity; reading dialog before the first attach throws.
     */
    lateinit var _loadingDialog: Dialog
    /**
     * The lazy keeps the first dialog it reads, even if the fragment is later attached to another
     * activity.
     */
    val lazyDialog = lazy {
        return@lazy _loadingDialog
    }

    final override val dialog: Dialog
        get() = lazyDialog.value

    /** The view model whose popups and loading state this screen shows. */
    open fun provideViewModel(): BaseViewModel? = viewModel

    /**
     * A tapped popup button, with the data that the button carries (or what the dialog passed
     * when the button has none); the default closes the popup.
     */
    open fun onPopupAction(action: String, obj: Any?) {
        provideViewModel()?.hidePopup()
    }

    override fun onPopupButtonClick(popup: Any?, action: String) {
        val data = (popup as? it.ixdevex.centoottantasette.model.ui.Popup)?.buttons
            ?.firstOrNull { it.action == action }?.data
        onPopupAction(action, data ?: popup)
    }

    open fun allowsBackNavigation(): Boolean {
        return false
    }

    /** Keeps [disposable] until the fragment is destroyed. */
    fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        pauseDisposables.add(disposable)
    }

    /** Keeps this subscription only while the fragment is resumed: it is dropped on pause. */
    fun io.reactivex.disposables.Disposable.disposeOnFragmentStop() {
        resumeDisposables.add(this)
    }

    fun runWhenActive(block: () -> Unit) {
        // Does nothing when detached; the host must be one of the two BaseActivity classes or the cast throws.
        val activity = this.activity ?: return
        (activity as? it.ixdevex.centoottantasette.ui.base.BaseActivity)?.runWhenResumed(block) ?: (activity as app.ui.components.BaseActivity).runWhenResumed(block)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _loadingDialog = (context as? it.ixdevex.centoottantasette.ui.base.BaseActivity)?.dialog ?: (context as app.ui.components.BaseActivity).dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike the activity, this bag is disposed only when the fragment is destroyed, not on
        // pause.
        pauseDisposables.dispose()
    }

    final override fun onDetach() {
        super.onDetach()
        detachDisposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the clear in onPause, so these live only while resumed.
        resumeDisposables.add(createResumeDisposables())
    }


}

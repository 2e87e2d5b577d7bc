package base

import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import helpers.showToast

/**
 * A fragment of a modem section driven by a view model: popup buttons come back through
 * [onAction], and the section title through [getCount].
 */
abstract class BaseViewModelFragment : BaseFragment(), CountProvider {

    /** Called with the popup's data and the action of the tapped button; the default closes it. */
    open fun onAction(data: Any?, responseCode: String) {
        getViewModel()?.hidePopup()
    }

    override fun onPopupButtonClick(popup: Any?, action: String) {
        onAction(popup, action)
    }

    /** Runs [block] only while the fragment is added to its activity. */
    fun runIfAdded(block: () -> Unit) {
        if (isAdded) block()
    }

    fun showMessage(message: String) {
        showToast(requireContext(), message)
    }
}

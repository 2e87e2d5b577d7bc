package base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.components.BaseFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * A section screen of the "more" menu: popup buttons come back through [onAction], the header view
 * of a [MenuSection] is put on top of the screen, and the subscriptions made while resumed
 * ([disposables], BaseFragment's, for states, [eventDisposables] for events) are cleared on pause.
 */
abstract class BaseSectionFragment : BaseFragment(), OnActionListener {

    val eventDisposables = CompositeDisposable()

    /** The default closes the popup. */
    override fun onAction(actionData: Any?, action: String?) {
        getViewModel()?.hidePopup()
    }

    override fun onPopupButtonClick(popup: Any?, action: String) {
        onAction(popup, action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val section = this as? MenuSection ?: return
        val root = view as? ViewGroup ?: return
        requireActivity().setTitle(section.titleResId)
        val header = FrameLayout(root.context)
        header.addView(section.createView(header))
        root.addView(header, 0)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
        eventDisposables.clear()
    }
}

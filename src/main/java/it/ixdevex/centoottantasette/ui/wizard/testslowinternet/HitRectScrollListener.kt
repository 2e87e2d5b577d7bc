package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * hitRect is a shared output buffer filled on every scroll callback, so no Rect is allocated per
 * event.
 */
class HitRectScrollListener(
    val fragment: TestWizardFragment,
    val hitRect: Rect
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        fragment.binding.scrollView.getHitRect(hitRect)

        // Hide the start button container while the view can still scroll down and rootLayout is out of sight
        fragment.binding.linearLayout.visibility =
            if (fragment.binding.scrollView.canScrollVertically(1).not() || fragment.binding.rootLayout.getLocalVisibleRect(hitRect)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}

package base

import android.view.View
import android.widget.FrameLayout

/**
 * A screen of the "more" menu: its toolbar title and the header view it puts in [FrameLayout]
 * given by its host.
 */
interface MenuSection {
    val titleResId: Int

    fun createView(layout: FrameLayout): View
}

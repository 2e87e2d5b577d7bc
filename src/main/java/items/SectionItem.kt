package items

import android.content.Context
import android.view.View

/** A row of a section screen that builds its own view. */
interface SectionItem {
    fun createView(context: Context): View
}

package app.modem.wizard

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter
import android.os.Bundle
import android.view.View
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.model.Suggestion

/**
 * Kinds 1 of WifiActionClickListener that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from WifiActionClickListener; nothing calls them. Out of the build.
 */
object WifiActionClickListenerUncalledKinds {
    fun kinds(kind: Int, target: Any, itemCard: Any, v: View): Any? = when (kind) {
      1 -> { // link advice click
        target as LineStatusAdapter.LineStatusItem.AdviceItem
        val advice = itemCard as Suggestion
        // Null suggestion data becomes an empty Bundle, so the link always opens with extras; data
        // of another type throws.
        val headers = target.suggestion.data as Bundle? ?: Bundle()
        AppLauncher.openLinkWithExtras(v.context, advice.link, headers)
      }
        else -> null
    }
}

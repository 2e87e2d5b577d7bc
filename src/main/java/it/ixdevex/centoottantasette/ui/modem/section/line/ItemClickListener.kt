package it.ixdevex.centoottantasette.ui.modem.section.line

import android.view.View

import app.helpers.AppLauncher

import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageAdapter

/**
 * Click listener shared by two lists.
 * With [kind] 0 it passes the label of a [LineStatusAdapter.LineStatusItem.LabelAction] to the
 * item click callback; otherwise it opens the wifi diagnosis deeplink and calls the step callback.
 */
class ItemClickListener(
        val kind: Int,
        val owner: Any,
        val payload: Any
) : View.OnClickListener {

    /**
     * owner and payload are cast without checks. Kind 0 needs an (Int) -> Unit and a LabelAction;
     * any other kind needs a DescriptionViewHolder and a Description item. Anything else throws ClassCastException on
     * click.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as (Int) -> Unit).invoke((payload as LineStatusAdapter.LineStatusItem.LabelAction).label)
            else -> {
                val holder = owner as CoverageAdapter.CoverageItemsViewHolder.DescriptionViewHolder
                val action = payload as CoverageAdapter.CoverageItemsViewHolder.CoverageItems.Description
                val context = holder.view.context
                // The deeplink is opened before the step action runs.
                AppLauncher.openDeepLink(context, "myapp://open/modem/wifi/diagnosi")
                action.closeActivity.invoke()
            }
        }
    }
}

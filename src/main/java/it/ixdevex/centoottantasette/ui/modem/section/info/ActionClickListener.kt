/*
 * Routes one click by an integer type: type 0 opens the link of a Suggestion, and any other type
 * passes an Action to the target fragment.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.view.View
import app.helpers.openLink
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment

class ActionClickListener(
    private val target: BaseFragment,
    private val data: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The type fixes what data and target must be: 0 needs a Suggestion, and any other value
        // needs an Action and a MeshDetailFragment target, or the cast throws.
        when (type) {
            0 -> {
                // Link
                val suggestion = data as Suggestion

                openLink(target.requireContext(), suggestion.link)
            }
            else -> {
                // Action
                val action = data as Action

                (target as MeshDetailFragment).handleAction(action)
            }
        }
    }
}

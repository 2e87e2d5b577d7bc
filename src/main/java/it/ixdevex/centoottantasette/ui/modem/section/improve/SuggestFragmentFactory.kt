/*
 * Creates a new ImproveSuggestFragment on each call, for OpenFragment actions.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.fragment.app.Fragment

object SuggestFragmentFactory: () -> Fragment {
    override fun invoke() = ImproveSuggestFragment()
}

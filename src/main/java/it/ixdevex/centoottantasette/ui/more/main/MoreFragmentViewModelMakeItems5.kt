package it.ixdevex.centoottantasette.ui.more.main

import app.raltelio.RaltelioAppFragment as RalteLioAppFragment

/**
 * Each invocation builds a new RalteLioAppFragment and never reuses an earlier one.
 */
internal class RalteLioAppFragmentFactory() : () -> RalteLioAppFragment {
  override fun invoke(): RalteLioAppFragment = RalteLioAppFragment()
}

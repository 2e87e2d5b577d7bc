/*
 * Creates a new InfoPerTeFragment on each call, for use where a fragment-making function is
 * expected.
 */
package it.ixdevex.centoottantasette.ui.more.main

import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment

internal class InfoPerTeFragmentFactory() : () -> InfoPerTeFragment {
  override fun invoke(): InfoPerTeFragment = InfoPerTeFragment()
}

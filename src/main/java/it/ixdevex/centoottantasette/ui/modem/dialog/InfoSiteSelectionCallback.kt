/*
 * Passes the site picked in the dialog to the info screen's view model. The list type and kind are
 * unused, and fragment must be an InfoModemFragment.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment

class InfoSiteSelectionCallback(private val fragment: Fragment, private val kind: Int) : Function2<SiteDialogAdapter.ListType, String, Unit> {
    override fun invoke(listType: SiteDialogAdapter.ListType, selectedItem: String) {
        (fragment as InfoModemFragment).apply {
            viewModel.setSiteName(selectedItem)
        }
    }
}

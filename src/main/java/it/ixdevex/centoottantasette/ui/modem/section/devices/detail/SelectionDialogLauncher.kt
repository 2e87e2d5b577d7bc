/*
 * Opens a selection dialog for a list type, packing the type, the suggestions and the current
 * choice into its arguments. The picked item is routed to a SelectionCallback bound to the host
 * fragment.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.os.Bundle
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment

/**
 * Launches a [SiteDialogFragment] picker and sets [SelectionCallback] on it to
 * handle the selected item in the host fragment.
 */
class SelectionDialogLauncher(private val fragment: DeviceDetailModemFragment) :
    (SiteDialogAdapter.ListType, String, List<String>) -> Unit {
    override fun invoke(type: SiteDialogAdapter.ListType, currentSelection: String, suggestions: List<String>) {
        val dialogFragment = SiteDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable("extra_list_ype", type)
        bundle.putStringArray("extra_suggestions", suggestions.toTypedArray())
        bundle.putString("extra_selected", currentSelection)
        // The arguments are attached before show(), so the dialog has them when it is created.
        dialogFragment.arguments = bundle
        dialogFragment.show(fragment.childFragmentManager, "dialog_selection")
        // The keys above are spelled exactly as they stand, extra_list_ype included, so renaming
        // one changes what the dialog receives.
        dialogFragment.onItemSelected = SelectionCallback(fragment)
    }
}

/*
 * Fills a dialog's argument Bundle with the list type, the device suggestions copied into a string
 * array, and the selected value, which may be null.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import android.os.Bundle

internal class SiteDialogFragmentNewInstanceLambda(
    private val type: SiteDialogAdapter.ListType, private val deviceSuggestions: List<String>,
    private val selected: String?
) : (Bundle) -> Unit {

    override fun invoke(withArgs: Bundle) {
        withArgs.putSerializable("extra_list_ype", type)
        withArgs.putStringArray("extra_suggestions", deviceSuggestions.toTypedArray())
        withArgs.putString("extra_selected", selected)
    }
}

/*
 * One click listener class serves several screens, and kind decides both what target is and what a
 * click does. Kinds 0 and 2 close the site or Samba dialog, 1 opens the site picker on the info
 * screen, 3 picks the suffix action on the SSID screen, and any other kind sends the line action
 * from a status box. Target is cast to the type that kind implies, so a mismatched pair throws
 * ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.helpers.getTextString
import app.ticket.AssistanceBox
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaAuthDialog
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel

class DialogClickListener2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> (target as SiteDialogFragment).dismiss()
            1 -> (target as InfoModemFragment).apply {
                // A picker already shown under this tag is reused instead of stacking a second
                // one. In both cases the selection callback is attached afterwards, so the pick
                // reaches the info screen's view model.
                val infoSiteDialogFragment = childFragmentManager.findFragmentByTag("site_dialog_fragment") ?: run {
                    val selected = requireView().findViewById<TextView>(R.id.modem_info_site).getTextString()
                    SiteDialogFragment().also {
                        it.arguments = Bundle().apply {
                            // These keys are the ones SiteDialogFragment reads in onViewCreated.
                            putSerializable("extra_list_ype", SiteDialogAdapter.ListType.TYPE_SITE)
                            putStringArray("extra_suggestions", emptyList<String>().toTypedArray())
                            putString("extra_selected", selected)
                        }
                        it.show(childFragmentManager, "site_dialog_fragment")
                    }
                }

                (infoSiteDialogFragment as SiteDialogFragment).onItemSelected = InfoSiteSelectionCallback(this, 1)
            }
            2 -> (target as SambaAuthDialog).dismiss()
            3 -> (target as ChangeSsidFragment).selectAction(ChangeSsidViewModel.Action.Suffix)
            else -> (target as AssistanceBox.LineStatusBox).fragment?.onAction(Action.Generic("action_line"))
        }
    }
}

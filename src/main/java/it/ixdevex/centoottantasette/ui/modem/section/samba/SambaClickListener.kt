/*
 * Handles clicks for several screens, picking the behaviour by id and casting pointer to the type
 * that behaviour expects. Id 0 confirms the Samba auth dialog, 1 selects the same-name action on
 * the SSID change screen, and any other id calls pointer as a String callback. A pointer of the
 * wrong type makes the cast throw.
 */
package it.ixdevex.centoottantasette.ui.modem.section.samba

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.helpers.getTextString
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel

class SambaClickListener(private val pointer: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            //ON SAMBA AUTH CONFIRM CLICK
           0-> {
                (pointer as SambaAuthDialog).let {
                    val data = Bundle().apply {
                        putString("auth_user", it.requireView().findViewById<TextView>(R.id.user_et).getTextString())
                        putString("auth_pwd", it.requireView().findViewById<TextView>(R.id.password_et).getTextString())
                        putString("auth_path", it.path)
                    }
                    // The result is delivered by calling the target's onActivityResult directly
                    // with the request code set when the dialog was shown. Without a target
                    // fragment the values are dropped, but the dialog is still dismissed.
                    it.targetFragment?.onActivityResult(it.targetRequestCode, Activity.RESULT_OK, Intent().putExtras(data))
                    it.dismiss()
                }
            }

            //ON CHANGE SSID SAME NAME CLICK
            1 -> {
                (pointer as ChangeSsidFragment).selectAction(ChangeSsidViewModel.Action.SameName)
            }

            //ON OPEN WIZARD IDENTIFICATION CLICK
            else -> {
                @Suppress("UNCHECKED_CAST")
                (pointer as (String) -> Unit).invoke("open_wizard_identification")
            }
        }
    }
}

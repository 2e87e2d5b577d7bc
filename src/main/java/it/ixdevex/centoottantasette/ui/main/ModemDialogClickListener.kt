/*
 * Handles a dialog button press by refreshing the modem manager and then switching to the modem
 * tab, whichever button was pressed.
 */
package it.ixdevex.centoottantasette.ui.main

import android.content.DialogInterface

class ModemDialogClickListener(private val activity: MainActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        activity.modemManager.refresh()
        activity.selectTab(MainActivity.TabPage.MODEM)
    }
}

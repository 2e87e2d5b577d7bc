/*
 * Dialog button listener that runs a popup button's action through a callback, records an
 * analytics event and closes through AppLauncher, in that order, on every press.
 */
package app.helpers

import android.content.Context
import android.content.DialogInterface
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.model.ui.Popup

class PopupButtonClickListener(
    private val callback: (String?, Any?) -> Unit,
    private val button: Popup.Button,
    private val context: Context
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.invoke(button.action, button.data)
        AppComponentDelegate.instance.component.analyticsTracker.track()
        AppLauncher.close(context)
    }
}

/*
 * Handles a dialog button press in one of two ways chosen by tag. Tag 0 passes a popup button's
 * action and data to a callback. Any other tag copies an input field's text into a repeater detail
 * screen's view model. The which argument is ignored.
 */
package app.helpers

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment

class DialogClickListener(val tag: Int, private val any: Any, private val additionalData: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (tag) {
            0 -> {
                (any as (String?, Any?) -> Unit).invoke(
                    (additionalData as Popup.Button).action,
                    additionalData.data
                )
            }

            else -> {
                // If any or additionalData does not match the kind the tag expects, these casts
                // throw ClassCastException.
                any as RepeaterDetailFragment
                val et = additionalData as TextInputEditText
                with(any.viewModel) {
                    this.selectedSite = et.getTextString()
                    enabledSubject.onNext(false)
                }
            }
        }
    }
}

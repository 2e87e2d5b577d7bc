/*
 * On each text change, enables the fragment's confirm button only when the validator passes and
 * the new text is not null or blank.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import it.ixdevex.centoottantasette.R

internal class ConfirmButtonTextWatcher(
    private val fragment: ChangeSsidFragment,
    private val validator: ChangeSsidViewModel.Validator
) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        // With no view yet, or none any more, the safe calls skip the update.
        fragment.view?.findViewById<Button>(R.id.confirm_btn)?.isEnabled =
            validator.isValid() && charSequence != null && charSequence.isNotBlank()
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}

package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import app.helpers.DataUtils

class SsidInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A null dest throws here. A null source returns null, which keeps the typed text as it
        // is.
        if (dest!!.isNotEmpty()) {
            // Whitespace is only allowed after the first character
            return when {
                // An insert at the very start of a non-empty field also loses its whitespace, so
                // the SSID never begins with a space.
                dstart == 0 -> source?.replace("[^0-9a-zA-Z_-]+".toRegex(), "")
                else -> source?.replace("[^\\s0-9a-zA-Z_-]+".toRegex(), "")
            }
        }

        // Empty field: drop leading whitespace, and disallowed characters when typed or pasted (a
        // name set with setText, e.g. the network's current one, keeps them)
        return source?.let {
            DataUtils.orEmptyString(it).let { s -> if (dest is Editable) s.replace("[^\\s0-9a-zA-Z_-]+".toRegex(), "") else s }.trimStart()
        }
    }
}

package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyInputFilter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.SsidInputFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks that the SSID and key fields of the change screens make on what the user types. */
@RunWith(RobolectricTestRunner::class)
class WifiNameAndKeyFiltersTest {
    private fun field(filter: android.text.InputFilter) =
        EditText(ApplicationProvider.getApplicationContext()).apply { filters = arrayOf(filter) }

    @Test
    fun ssidDropsLeadingSpacesAndSymbolsButKeepsInnerSpaces() {
        val ssid = field(SsidInputFilter())
        ssid.setText("  Casa")
        ssid.append(" Rossi!")
        ssid.text.insert(0, " ")
        assertEquals("Casa Rossi", ssid.text.toString())
    }

    @Test
    fun keyKeepsOnlyTheAllowedCharacters() {
        val key = field(ChangeKeyInputFilter())
        key.setText("pa ss€word#1")
        assertEquals("password#1", key.text.toString())
    }
}

package it.ixdevex.centoottantasette.ui.more.wps

import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.more.main.MoreTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The WPS helper from the More tab: it starts WPS, and the platform (which no longer offers WPS) refuses it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class WpsDialogFragmentTest {
    @Test
    fun wpsStartsAndTheRefusalShowsNotSupported() {
        val main = MoreTab.open()
        MoreTab.tap(main, main.getString(R.string.more_menu_wps_item))
        ModemHome.idle(2000) { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(R.id.dialog_text) != null }
        val text = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.dialog_text)
        assertEquals(main.getString(R.string.wps_not_supported_text), text.text.toString())
    }
}

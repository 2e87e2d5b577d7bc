package it.ixdevex.centoottantasette.ui.more.infoperte

import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.more.main.MoreTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The info pages from the More tab: the config's links, each opened in the web view. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class InfoPerTeFragmentTest {
    @Test
    fun configLinkOpensInTheWebView() {
        val backEnd = StandIn.pointAppAt()
        val main = MoreTab.open(backEnd)
        MoreTab.tap(main, main.getString(R.string.more_menu_info_item))
        MoreTab.tap(main, "Prodotti")
        assertEquals(backEnd.baseUrl + "content/prodotti", shadowOf(main).nextStartedActivity.dataString)
    }
}

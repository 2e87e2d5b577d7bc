package it.ixdevex.centoottantasette.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericTooltipTest {
    @Test
    fun titleAttributeFillsTheDescription() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tooltipTitle, "Tocca una stanza")
            .addAttribute(R.attr.tooltipPosition, "2")
            .build()
        val tooltip = GenericTooltip(ApplicationProvider.getApplicationContext(), attrs)
        assertEquals("Tocca una stanza", tooltip.findViewById<TextView>(R.id.generic_tooltip_description).text.toString())
    }
}

package navigation

import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import it.ixdevex.centoottantasette.compose.ui.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun tabsShowTheSectionsAndReportTheTappedIndex() {
        val selected = mutableListOf<Int>()
        compose.setContent { BottomNavigation(selectedIndex = 0, onTabSelected = { selected += it }, modifier = Modifier) }
        listOf("Home", "Modem", "Assistenza", "Altro").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.onNodeWithText("Assistenza").performClick()
        compose.onNodeWithText("Altro").performClick()
        assertEquals(listOf(2, 3), selected)
    }
}

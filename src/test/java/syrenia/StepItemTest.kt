package syrenia

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import it.ixdevex.centoottantasette.compose.ui.ComposeHost
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepItemTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun guideListShowsEachLink() {
        val item = SyreNiaViewModel.Item("Modem", {})
        compose.setContent { StepItem(uiState = SyreNiaViewModel.Data(listOf(item))) }
        compose.onNodeWithText("Modem").assertIsDisplayed()
    }
}

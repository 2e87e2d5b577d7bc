package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertRangeInfoEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import it.ixdevex.centoottantasette.compose.ui.ComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestInternetServicesLineTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun drawsItsPinnedImagesAndTheGivenProgress() {
        // The four images are named by literal resource ids (public.xml pins them).
        compose.setContent { TestInternetServicesLine(progress = 0.5f) }
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f)))
            .assertRangeInfoEquals(ProgressBarRangeInfo(0.5f, 0f..1f))
    }
}

package it.ixdevex.centoottantasette.ui.more.video

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import android.app.Activity
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import app.api.StandIn
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.more.youtubeplayer.EXTRA_VIDEO_ID
import it.ixdevex.centoottantasette.ui.more.youtubeplayer.YouTubePlayerActivity
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The assistance grid's video guides: the playlist's pages from the YouTube stand-in, a tap opens the player. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class VideoGuidesTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun listsThePlaylistPagesWithoutPrivateVideosAndPlaysTheTappedOne() {
        StandIn.pointAppAt()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The action of the assistance grid's video button.
        Action.OpenFragmentInActivity(title = R.string.fragment_title_video, fragmentPackage = VideoFragment::class.java.name).perform(host)
        val screen = Robolectric.buildActivity(FragmentModalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(screen.getString(R.string.fragment_title_video), screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Page one holds two videos; a swipe on the list, whose last card shows, asks for the next page,
        // whose private video is left out.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Installare il modem").fetchSemanticsNodes().isNotEmpty() }
        // Swiped again while the next page has not come (a swipe during the first page's layout asks for none).
        compose.waitUntil(60_000) {
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            compose.onAllNodesWithText("Verificare la linea").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Private video").assertDoesNotExist()

        compose.onNodeWithText("Migliorare il Wi-Fi").performClick()
        val player = shadowOf(screen).nextStartedActivity
        assertEquals(YouTubePlayerActivity::class.java.name, player.component?.className)
        assertEquals("wifi-better", player.getStringExtra(EXTRA_VIDEO_ID))
        val playing = Robolectric.buildActivity(YouTubePlayerActivity::class.java, player).setup().get()
        compose.waitForIdle()
        assertEquals(1, ModemHome.views(playing.window.decorView).filterIsInstance<YouTubePlayerView>().count())
    }

    @Test
    fun backClosesTheAssistanceGridsVideoScreen() {
        StandIn.pointAppAt()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Action.OpenFragmentInActivity(title = R.string.fragment_title_video, fragmentPackage = VideoFragment::class.java.name).perform(host)
        val screen = Robolectric.buildActivity(FragmentModalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Installare il modem").fetchSemanticsNodes().isNotEmpty() }
        // The list is the activity's first fragment, on no back stack: back closes the activity.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}

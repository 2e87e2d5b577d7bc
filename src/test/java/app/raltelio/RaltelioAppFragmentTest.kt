package app.raltelio

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.more.main.MoreTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The camera-app promotion from the More tab: its button opens the camera app (its store page when it is missing). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class RaltelioAppFragmentTest {
    @Test
    fun promotionOpensTheCameraApp() {
        val main = MoreTab.open()
        MoreTab.tap(main, main.getString(R.string.more_raltelio_app_title))
        main.findViewById<android.view.View>(R.id.button_open_app).performClick()
        assertEquals("market://details?id=com.ezviz", shadowOf(main).nextStartedActivity.dataString)
    }
}

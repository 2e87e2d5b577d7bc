package it.ixdevex.centoottantasette.ui.other

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class FragmentModalActivityTest {
    @Test
    fun showsTheFragmentAndTitleThatTheActionGivesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Action.OpenFragmentInActivity(title = R.string.fragment_title_video, fragmentPackage = VideoFragment::class.java.name).perform(host)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentModalActivity::class.java, started).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is VideoFragment)
        assertEquals(app.getString(R.string.fragment_title_video), activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }
}

package it.ixdevex.centoottantasette.ui.main

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.StartClient187
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DeepLinkTest {
    private fun open(link: String): MainActivity {
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The link is handled 10 ms after the start, and the fragment it opens is committed after that.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        return main
    }

    private val MainActivity.shown: Fragment? get() = supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun internalRouteOpensItsModemScreen() {
        val main = open("myapp://open/modem/info")
        assertTrue(main.shown is InfoModemFragment)
        assertTrue(main.findViewById<BottomNavigationView>(R.id.nav_view).menu.findItem(R.id.navigation_modem).isChecked)
    }

    @Test
    fun modemShortcutGoesThroughTheStartAndOpensTheModemTab() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "modem" }.intent!!
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(shortcut, 0)!!.activityInfo.name)
        // An activity that finishes in onCreate gets no onStart or onResume.
        val outer = Robolectric.buildActivity(MainActivity::class.java, shortcut).create().get()
        val toStart = shadowOf(outer).nextStartedActivity
        assertTrue(outer.isFinishing)
        val start = Robolectric.buildActivity(StartClient187::class.java, toStart).setup().get()
        start.onContinue()
        shadowOf(Looper.getMainLooper()).idle()
        // A logged-out start also opens the login; the hand-over to MainActivity carries the link.
        val toMain = generateSequence { shadowOf(start).nextStartedActivity }.first { it.component!!.className == MainActivity::class.java.name }
        val main = open(toMain.dataString!!)
        assertEquals("myapp://open/modem", main.intent.dataString)
        assertTrue(main.shown is ModemFragment)
    }

    @Test
    fun outsideLinkOnTopOfTheHomeOpensItsScreen() {
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The Home on top (singleTop) takes the browser's link in onNewIntent.
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("appmytimfisso://open/modem/info")))
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        assertTrue(home.get().shown is InfoModemFragment)
    }
}

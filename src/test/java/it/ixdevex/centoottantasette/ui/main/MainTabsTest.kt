package it.ixdevex.centoottantasette.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import java.time.Duration
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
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
class MainTabsTest {
    @Test
    fun bottomNavigationTabsShowTheirScreens() {
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tap(tab: Int): Any? {
            main.findViewById<View>(tab).performClick()
            repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
            return main.supportFragmentManager.findFragmentById(R.id.container)
        }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        assertTrue(tap(R.id.navigation_modem) is ModemFragment)
        assertTrue(tap(R.id.navigation_assistance) is AssistenzaFragment)
        assertTrue(tap(R.id.navigation_more) is MoreFragment)
        assertTrue(tap(R.id.navigation_home) is HomeFragment)
    }

    @Test
    fun topBarSettingsIconOpensTheSettings() {
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A signed-in user's lines rebuild the menu when they come: the icon shows again on a later frame.
        repeat(50) { if (main.findViewById<View>(R.id.action_settings) == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        main.findViewById<View>(R.id.action_settings).performClick()
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component?.className)
        assertEquals(9898, settings.requestCode)
    }

    @Test
    fun theLineChipShowsOnAPushedScreenAndOpensTheLines() {
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        idle()
        val chip = main.findViewById<View>(R.id.access_status)
        // A tab root (back asks to exit) has no chip; a screen pushed on the back stack has it.
        assertEquals(View.GONE, chip.visibility)
        main.dispatchFragment(AssistenzaSosPcFragment())
        idle()
        assertEquals(View.VISIBLE, chip.visibility)
        // It names the signed-in user's current line, and the new one after a line switch.
        val before = ModemStateStore.userState.get() to ModemStateStore.lineState.get()
        try {
            ModemStateStore.userState.set(User(userName = "mario.rossi", lines = mutableListOf(Line(Line.Type.FTTH, 0, 0, "06", "12345678", "0612345678", false, false, false, false, false))))
            ModemStateStore.lineState.set(ModemLine.EMPTY.copy(cli = "0612345678"))
            ModemStateStore.lineState.set(ModemLine.EMPTY.copy(cli = "0298765432"))
            idle()
            assertEquals("0298765432", main.findViewById<TextView>(R.id.text_line).text.toString())
        } finally { ModemStateStore.userState.set(before.first); ModemStateStore.lineState.set(before.second) }
        main.findViewById<View>(R.id.text_line).performClick()
        assertEquals(LineSelectActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Another tab opens its root: the screens pushed on the last tab go, and the chip with them.
        main.findViewById<View>(R.id.navigation_more).performClick()
        idle()
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertEquals(View.GONE, chip.visibility)
    }

    @Test
    fun locationGrantedStaysGrantedWhenTheNotificationsAreDenied() {
        ShadowChoreographer.setPaused(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Session.isLocationPermissionGranted = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Location is already granted: the start asks for the notifications only, and the user denies them.
        val asked = shadowOf(main).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(Session.isLocationPermissionGranted)
    }
}

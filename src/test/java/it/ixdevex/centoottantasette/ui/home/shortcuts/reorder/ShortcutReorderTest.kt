package it.ixdevex.centoottantasette.ui.home.shortcuts.reorder

import it.ixdevex.centoottantasette.AppRunner
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home's shortcuts reordered in their modal from the start: closing it stores the order, which the home's strip and the modal opened again show. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShortcutReorderTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun theNewOrderIsKeptOnceTheModalCloses() {
        // A new process signed out: the user that an earlier test logged in (a static store) would hide Settings' Login.
        app.dispatch2.ModemStateStore.userState.release()
        val steps = AppRunner.businessLogin + """
            tap Scorciatoie
            drag Velocità linea onto Accendi Wi-Fi
            back
            texts
            tap Scorciatoie
            texts
            quit
        """.trimIndent()
        val out = AppRunner().transcript(steps)
        // The line's speed test, the strip's first button before, went down to the sixth: out of the strip's view.
        val (home, modal) = out.substringAfter("(finished FragmentModalActivity").split("tapped Scorciatoie")
        assertTrue(home, "Velocità\nlinea" !in home && "#shortcut_container" in home)
        assertTrue(modal, modal.indexOf("Accendi Wi-Fi") in 0 until modal.indexOf("Velocità linea"))
    }
}

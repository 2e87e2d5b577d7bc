package it.ixdevex.centoottantasette.ui.main

import it.ixdevex.centoottantasette.AppRunner
import it.ixdevex.centoottantasette.api.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start, the device's push token reaches the back end: the push registration and the push login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushRegistrationStartTest {
    @Test
    fun theStartRegistersTheTokenWithTheBackEnd() {
        // The messaging library hands the app its token, as on a first launch.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("token-start")
        val steps = """
            tap Avanti
            tap End
            tap Leggi e accetta Termini e Condizioni di utilizzo per accedere e utilizzare l’App TIM Modem.
            tap Leggi l’informativa Privacy per conoscere le modalità di gestione dei tuoi dati personali.
            wait 3000
            quit
        """.trimIndent()
        assertEquals(MainActivity::class.java, AppRunner().drive(steps.reader().buffered()))
        val posted = AppRunner.backEnd.pushRegistrations
        assertEquals(2, posted.size)
        assertTrue(posted.all { it.contains("token-start") })
    }
}

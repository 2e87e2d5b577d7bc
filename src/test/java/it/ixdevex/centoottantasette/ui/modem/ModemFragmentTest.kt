package it.ixdevex.centoottantasette.ui.modem

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun modemTabAsksThePasswordThenShowsTheSections() {
        ModemHome.fritzbox("secret").use {
            val activity = ModemHome.openModemTab()
            val asked = ModemHome.answerPassword("wrong")
            assertNotNull("the admin password is asked", asked)
            // A wrong password asks again; the right one reaches the modem and its sections.
            assertNotSame(asked, ModemHome.answerPassword("secret"))
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).any { it.startsWith("Modem home devices") })
        }
    }
}

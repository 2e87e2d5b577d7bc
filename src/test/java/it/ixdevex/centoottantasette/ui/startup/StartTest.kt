package it.ixdevex.centoottantasette.ui.startup

import it.ixdevex.centoottantasette.AppRunner
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start as a user makes it: the launcher's onboarding, terms and privacy read (each card's text, closed) and accepted, then the main screen, signed out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /** What the app posted as its activities closed runs now: left queued, Compose's main dispatcher stays stuck for the next tests. */
    @After fun finish() = ModemHome.finish()

    @Test
    fun launcherLeadsToMainOnceTermsAndPrivacyAreAccepted() {
        val steps = AppRunner.onboarding + """
            tap OK
            wait 2000
            quit
        """.trimIndent()
        // A new user has no tokens: the gateway refuses the profile, the login's error popup's OK leads on (signed out).
        assertEquals(MainActivity::class.java, AppRunner().drive(steps.reader().buffered()))
    }

    /** At the first start, signed out, the Home shows its cards (the login card, the modem's) as after a logout: the modem's state holds a value before any sign-in. */
    @Test
    fun signedOutHomeShowsItsCardsAtTheFirstStart() {
        app.dispatch2.ModemStateStore.userState.release()
        val out = AppRunner().transcript(AppRunner.onboarding + "tap OK\nallow\ntexts\nquit\n")
        assertTrue(out, "Accedi all'area personale" in out && "Il tuo modem" in out)
    }

    /** A Home card is a view that Compose hosts and taps: a tap on its text reaches that tap, as a finger on the text does (the login card opens the login). */
    @Test
    fun homeCardsTextTapsTheCard() {
        app.dispatch2.ModemStateStore.userState.release()
        val out = AppRunner().transcript(AppRunner.onboarding + "tap OK\nallow\ntap Accedi all'area personale\nquit\n")
        assertTrue(out, "(started LoginActivity" in out)
    }

    /** The More menu's rows past the tenth (the QR scan) are reached as a finger reaches them: the list swiped up. */
    @Test
    fun moreMenusRowsPastTheScreenAreReachedBySwipingTheList() {
        val steps = AppRunner.onboarding + """
            tap OK
            allow
            tap Altro
            swipe up
            tap More menu qrcode item
            quit
        """.trimIndent()
        val out = AppRunner().transcript(steps)
        assertTrue(out, "tapped More menu qrcode item" in out)
    }

    /** A finger reaches only what shows on the screen: the Home's wizard cards below it are brought up by swiping. */
    @Test
    fun aTapOnWhatLiesBelowTheScreenWaitsForTheSwipe() {
        app.dispatch2.ModemStateStore.userState.release()
        val steps = AppRunner.businessLogin + """
            texts
            tap Internet lento
            swipe up
            tap Internet lento
            quit
        """.trimIndent()
        val out = AppRunner().transcript(steps)
        assertTrue(out, "'Internet lento' is not on the screen: swipe up" in out.substringBefore("swiped up"))
        // The signed-in Home's cards replace the signed-out ones: the line's status, not the assistance card left at its place.
        assertTrue(out, "0612345678" in out.substringAfter("tapped Non ora") && "Hai un problema?" !in out.substringAfter("tapped Non ora"))
        assertTrue(out, "tapped Internet lento" in out && "(started WizardActivity" in out)
    }

    /** The terms' card shows the terms' text first (the pager stays on them); closing the text accepts them. */
    @Test
    fun termsCardShowsTheTermsTextWhoseCloseAcceptsThem() {
        val steps = """
            tap Avanti
            tap End
            tap Leggi e accetta Termini e Condizioni di utilizzo per accedere e utilizzare l’App TIM Modem.
            texts
            tap Chiudi
            texts
            quit
        """.trimIndent()
        val out = AppRunner().transcript(steps)
        val (read, accepted) = out.split("tapped Chiudi")
        assertTrue(read, "Testo dei termini e condizioni" in read && "1/2" in read)
        assertTrue(accepted, "2/2" in accepted && "Testo dei termini" !in accepted)
    }
}

package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LineSelectActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val signedIn = ModemStateStore.userState.get()

    @After
    fun backToNoLine() { ModemStateStore.lineState.set(ModemLine.EMPTY); ModemStateStore.userState.set(signedIn) } // the store outlives the test

    @Test
    fun theSavedModemLinesAreListedAndOneIsPicked() {
        // Signed out, the modems that the app has reached are listed: kept as saved responses, one a line.
        ModemStateStore.userState.set(User.EMPTY)
        val files = (AppComponentDelegate.instance.delegate as AppComponentImpl).modemFilesProvider.get()
        listOf("0612345678", "0298765432").forEach { cli ->
            files.storeSaveResponse(AGSaveResponse().apply { dev = DeviceInfo().apply { this.cli = cli } })
        }
        ActivityScenario.launch(LineSelectActivity::class.java).use {
            compose.waitForIdle()
            compose.onNodeWithText("0612 ••••").assertExists()
            compose.onNodeWithText("0298 ••••").assertExists()
            // A card's first row (the modem and its last access) picks the line.
            compose.onAllNodesWithText("Dati salvati", substring = true)[1].performClick()
            val end = System.currentTimeMillis() + 5_000
            while (ModemStateStore.lineState.get().cli != "0298765432" && System.currentTimeMillis() < end) { compose.waitForIdle(); Thread.sleep(20) }
            assertEquals("0298765432", ModemStateStore.lineState.get().cli)
        }
    }

    @Test
    fun theHeartMakesTheLineTheFavoriteAndASecondTapClearsIt() {
        ModemStateStore.userState.set(User.EMPTY)
        val graph = AppComponentDelegate.instance.delegate as AppComponentImpl
        graph.modemFilesProvider.get().storeSaveResponse(AGSaveResponse().apply { dev = DeviceInfo().apply { cli = "0612345678" } })
        val prefs = graph.preferencesProvider.get()
        try { ActivityScenario.launch(LineSelectActivity::class.java).use {
            compose.waitForIdle()
            lateinit var model: LineSelectActivityViewModel
            it.onActivity { a -> model = ViewModelProvider(a, a.viewModelFactory)[LineSelectActivityViewModel::class.java] }
            fun favorite() = (model.uiState.value as LineSelectActivityViewModel.LineSelectUiState.ShowLines).lineItems.first { l -> l.line.cli == "0612345678" }.isFavorite
            // The card's heart (the first button: the list comes before the top bar's back and bin).
            val heart = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst()
            heart.performClick()
            compose.waitForIdle()
            assertEquals("0612345678" to true, prefs.favoriteLineCli to favorite())
            heart.performClick()
            compose.waitForIdle()
            assertEquals("" to false, prefs.favoriteLineCli to favorite())
        } } finally { prefs.updateFavoriteLine("") } // the graph's preferences outlive the test
    }

    @Test
    fun theUsersLinesAreListedBeforeAnyModemRead() {
        val files = (AppComponentDelegate.instance.delegate as AppComponentImpl).modemFilesProvider.get()
        files.deleteFiles(listOf("0612345678", "0298765432"))
        fun line(prefix: String, number: String) = Line(Line.Type.FTTH, 0, 0, prefix, number, prefix + number, false, false, false, false, false)
        ModemStateStore.userState.set(User(userName = "mario.rossi", lines = mutableListOf(line("06", "12345678"), line("02", "98765432"))))
        ActivityScenario.launch(LineSelectActivity::class.java).use {
            compose.waitForIdle()
            compose.onNodeWithText("06 12345678").assertExists()
            compose.onNodeWithText("02 98765432").assertExists()
            // A line not yet read shows no access label: its card's first row, with no text, picks it.
            compose.onAllNodes(hasClickAction() and hasText(""))[1].performClick()
            val end = System.currentTimeMillis() + 5_000
            while (ModemStateStore.lineState.get().cli != "0298765432" && System.currentTimeMillis() < end) { compose.waitForIdle(); Thread.sleep(20) }
            assertEquals("0298765432", ModemStateStore.lineState.get().cli)
        }
    }
}

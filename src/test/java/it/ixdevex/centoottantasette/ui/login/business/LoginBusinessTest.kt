package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The business login from the login screen's choice: username, password, ACCEDI. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LoginBusinessTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backEnd = StandIn.server

    @Before
    fun pointAtTheBackEnd() {
        ModemStateStore.userState.release()
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt(backEnd)
    }

    private fun logIn(password: String, until: () -> Boolean) {
        ActivityScenario.launch(LoginActivity::class.java)
        compose.onNodeWithText("Login Acme Pro").performClick()
        compose.onNodeWithText("Username").performTextInput(backEnd.profile.userName)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("ACCEDI").performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) { compose.waitForIdle(); Thread.sleep(20) }
    }

    @Test
    fun userAndPasswordLogInWithTheBusinessLines() {
        logIn(backEnd.password) { ModemStateStore.userState.get().isLoggedIn }
        assertEquals(backEnd.lines.map { it.lineNumber }, ModemStateStore.userState.get().lines.map { it.fullNumber })
    }

    @Test
    fun wrongPasswordShowsTheAppsError() {
        logIn("wrong") { compose.onAllNodes(androidx.compose.ui.test.hasText("Username o password errati")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Username o password errati").assertExists()
        assertEquals(false, ModemStateStore.userState.get().isLoggedIn)
    }
}

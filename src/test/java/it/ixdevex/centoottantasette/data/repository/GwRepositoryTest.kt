package it.ixdevex.centoottantasette.data.repository

import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consumer gateway client (GwApiProvider) of the app's graph, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class GwRepositoryTest {
    private val backEnd = StandIn.backEnd()
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    @After
    fun stop() = backEnd.stop()

    @Test
    fun linesOfTheBackEndBecomeTheUsersLines() {
        val result = component.gwRepositoryProvider.get().getLines(true).blockingGet()

        assertTrue(result.toString(), result is Either.Success)
        assertEquals(backEnd.lines.map { it.lineNumber }, ModemStateStore.userState.get().lines.map { it.fullNumber })
    }

    @Test
    fun aReloadKeepsALineAlreadyHeldAsTheLoginLearntIt() {
        val number = backEnd.lines.first().lineNumber
        val signedIn = ModemStateStore.userState.get() // the store outlives the test
        ModemStateStore.userState.set(User(userName = "mario.rossi", lines = mutableListOf(Line(Line.Type.FTTC, 0, 0, "", number, number, false, false, false, false, false))))

        component.gwRepositoryProvider.get().getLines(true).blockingGet()

        assertEquals(listOf(Line.Type.FTTC, Line.Type.None), ModemStateStore.userState.get().lines.map { it.type })
        ModemStateStore.userState.set(signedIn)
    }

    @Test
    fun consumerTokensAreRefreshedAndKept() {
        val tokens = component.networkProvider.get()
        val signedIn = tokens.accessToken

        val result = component.gwRepositoryProvider.get().refreshToken().blockingGet()

        assertTrue(result.toString(), result is Either.Success)
        assertEquals(backEnd.issuedTokens.last(), tokens.accessToken)
        assertTrue(signedIn != tokens.accessToken)
    }

    @Test
    fun aRefreshTokenThatTheGatewayDidNotIssueIsRefused() {
        component.networkProvider.get().saveTokens("old-access", "old-refresh", Utils.LoginType.CONSUMER)

        assertTrue(component.gwRepositoryProvider.get().refreshToken().blockingGet() is Either.Failure)
    }

    @Test
    fun aCallWithASessionThatTheGatewayDidNotIssueFailsWithTheGatewaysError() {
        component.networkProvider.get().saveTokens("old-access", "old-refresh", Utils.LoginType.CONSUMER)

        val result = component.gwRepositoryProvider.get().getLines(true).blockingGet()

        assertEquals(ApiGwException.INVALID_CLIENT_ID, ((result as Either.Failure).error as ApiGwException).code)
    }
}

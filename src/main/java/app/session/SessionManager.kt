/*
 * Logs a user out. It resets stored preferences and, when a user is logged in, sends an unregister
 * request in the background. It then clears the tokens and the shared in-memory state in
 * ModemStateStore. The request is fire-and-forget, so the synchronous clearing below runs before
 * it completes.
 */
package app.session

import io.reactivex.Single
import app.dispatch2.CallbackDispatcher
import app.api.GatewayApi
import app.api.TokenStore
import app.cache.EncryptedFileStore
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle as asEither
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import javax.inject.Inject
import callbacks.CallbackWrapper
import functional.Either
import androidx.compose.animation.core.ConstantResultLambdas
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.android.schedulers.AndroidSchedulers

class SessionManager @Inject constructor(
    val fileProvider: EncryptedFileStore,
    val prefs: UserPreferences,
    val generalApiRepository: ModemRepository2,
    val tokensProvider: TokenStore
) {
    fun logout() {
        prefs.userUsername = ""
        prefs.userAutologin = false
        prefs.touchIdEnabled = false
        prefs.touchIdNever = false
        prefs.devicesSyncEnabled = true
        prefs.checkupNotificationTime = 0L
        prefs.clearChatbotPreferences()

        val userState = ModemStateStore.userAlias

        if ((userState.get() as User).isLoggedIn) {
            // The token is read here, before tokensProvider.clear() below, so the header still
            // carries it even though the request runs later. The request body is also built right
            // now, from state that is cleared further down.
            val accessToken = tokensProvider.accessToken

            val unregisterSingle =
                if (generalApiRepository.isBusiness2()) {
                    // Business users send no request. A Failure is emitted as a success value, so
                    // the doOnSuccess step still runs.
                    Single.just(Either.Failure(Exception()))
                } else {
                    (generalApiRepository.gwRepository.api as GatewayApi).registerPushLoginLinesWithAuth(
                        "api/push/notification/logout",
                        "Bearer $accessToken",
                        PushNotificationBodies.getBodyWithLines(
                            ModemStateStore.userDeviceState.get() as PushNotificationBodies.PushNotificationLoginBody,
                            ModemStateStore.stateCache
                        )
                    ).asEither()
                }

            // Subscription happens on the io scheduler, and the doOnSuccess callback is delivered
            // on the main thread.
            val observed = SingleMap(
                unregisterSingle,
                MappingFunction(2, CallbackDispatcher(this, 19))
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // subscribe() discards the Disposable, so nothing here cancels the request once it has
            // started.
            SingleDoOnSuccess(observed, CallbackWrapper(ConstantResultLambdas(21), 7))
                .subscribe()
        }

        tokensProvider.clear()
        (userState.get() as User).isLoggedIn = false
        // The line numbers are read here, before userState is released below.
        val userLines = (ModemStateStore.userState.get() as User).lines.map { it.fullNumber }

        val clis = ModemStateStore.clisState.get() as DiscoveredClis
        val updatedClis = clis.withoutRemotes(userLines)
        ModemStateStore.clisState.addEntry(updatedClis)

        // Clear sensitive in-memory state
        ModemStateStore.userState.release()
        ModemStateStore.lineStatusState.release()
        // Only ddSession is cleared; the copy keeps every other field of the current line.
        ModemStateStore.lineState.addEntry((ModemStateStore.lineState.get() as ModemLine).copy(ddSession = null))
        // refreshAll runs only after every entry above has been replaced or released.
        ModemStateStore.refreshAll()
        ModemStateStore.cacheLoaded = false
        ModemStateStore.checkupRunning = false
        EncryptedFileStore.deleteStaleCacheFiles()
    }
}

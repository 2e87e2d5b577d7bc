/*
 * Runs one action per call, picked by the integer type code, with target as the object acted on.
 * Codes 28, 3 and 14 navigate, unlock a mutex or emit true; any other code records a Boolean
 * connection result on an AGSaveResponse.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import app.faults.MultipleFaultsChecker

/**
 * Single-argument callback whose behaviour is selected by [type];
 * [target] is the object the callback acts on.
 */
class ActionDispatcher(
    val target: Any?,
    val type: Int
) :
    (Any?) -> Any? {

    /**
     * Fixes the code at 3, so each call unlocks the given mutex.
     */
    constructor(
        mutex: kotlinx.coroutines.sync.Mutex,
        owner: kotlinx.coroutines.CancellableContinuation<Unit>
    ) : this(mutex, 3)

    /** A branch that captures nothing (28: the settings menu's profile entry). */
    constructor(type: Int) : this(null, type)

    override fun invoke(value: Any?): Any? {
        when (type) {
            28 -> {
                (value as androidx.navigation.NavController).navigate(it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen.PROFILE.route)
                return Unit
            }

            3 -> {
                (target as kotlinx.coroutines.sync.Mutex).unlock(null)
                return Unit
            }

            14 -> {
                (target as MultipleFaultsChecker).enabledSubject.onNext(true)
                return Unit
            }

            else -> {
                // Any code other than 28, 3 or 14 needs an AGSaveResponse target and a Boolean
                // value, or the casts throw.
                val response = target as AGSaveResponse
                val result = value as Boolean
                timber.log.Timber.d("findStringInHttpResponse, result = %s", result)
                response.updateStatoConnessioneInternet(result)
                // LteSession is written only when isFwa() is true.
                if (response.isFwa()) {
                    response.mobileLineStatus.LteSession = result
                }
                return response
            }
        }
    }
}

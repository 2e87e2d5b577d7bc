/*
 * Runs one step of the login chain, with kind choosing the branch. Kind 0 turns an Either of lines
 * into an error result or a completed login, and any other kind starts a coverage check. Both
 * branches read the user from the shared userRef when invoked.
 */
package app.session

import androidx.compose.animation.core.LineInfoErrorLambdas
import app.dispatch2.ModemStateStore
import app.dispatch3.ListenerAdapter
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apismb.response.SmbLinesResponse
import kotlin.jvm.internal.Ref
import functional.Either

class LoginResultMapper(
    val session: LoginManager,
    val userRef: Ref.ObjectRef<User>,
    val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(t: Any): Any = when (kind) {
        0 -> (t as Either<*, *>).let { r -> when (r) {
            is Either.Failure -> {
                val e = r.value as Throwable
                // On failure, cacheLoaded is set only while the token store still reports a
                // logged-in session.
                if (session.tokensProvider.isLoggedIn()) {
                    ModemStateStore.cacheLoaded = true
                }
                session.toErrorResult(e)
            }
            is Either.Success -> {
                // Lines are merged into the user before logging and completeLogin, so both of them
                // see the updated profile.
                User.run { userRef.element.updateProfileLines(r.value as SmbLinesResponse) }
                LoginManager.logLoginSuccess(userRef.element.profile.type)
                val element = userRef.element
                session.completeLogin(element, element.userName)
            }
        } }
        else -> {
            // The cast only rejects input that is not a User; the coverage check uses
            // userRef.element, not t.
            t as User
            val element = userRef.element
            val checkError = session.checkCoverage(element)
            val foldResult = io.reactivex.internal.operators.single.SingleMap(
                checkError,
                ListenerAdapter(LineInfoErrorLambdas(24), 25)
            )
            foldResult
        }
    }

}

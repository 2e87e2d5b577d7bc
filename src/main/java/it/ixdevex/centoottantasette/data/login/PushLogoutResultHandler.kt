/*
 * Receives the registration result of a logout and updates the owner's stored login flags from it.
 */
package it.ixdevex.centoottantasette.data.login

import functional.Either
import it.ixdevex.centoottantasette.model.apigw.response.GetRegistrationResponse

internal class PushLogoutResultHandler(private val owner: LogoutManager) :
    (Either<Throwable, GetRegistrationResponse>) -> Unit {

    override fun invoke(result: Either<Throwable, GetRegistrationResponse>) {
        // Only a Right result clears both flags; a Left leaves them as they were.
        if (result is Either.Right) {
            owner.preferences.setInProgress(false)
            owner.preferences.setAuthenticated(false)
        }
    }
}

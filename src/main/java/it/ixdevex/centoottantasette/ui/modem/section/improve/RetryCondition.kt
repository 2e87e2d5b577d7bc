package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.lifecycle.Lifecycle
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import kotlin.jvm.internal.Ref

/**
 * Condizione di arresto del polling.
 *
 * Restituisce true se il risultato e' un [Either.Success], se i tentativi sono esauriti,
 * se l'errore non e' una [ApiGwException] con codice "205" oppure, per gli altri stati,
 * se l'applicazione e' stata distrutta.
 * Segnala al view model se il polling e' andato in timeout.
 */
class RetryCondition(
    val viewModel: WifiImproveViewModel,
    val attempts: Ref.IntRef,
    val maxAttempts: Int,
) : (Either<*, *>) -> Boolean {

    override fun invoke(either: Either<*, *>): Boolean {
        // The check uses the value before the increment, so with attempts starting at 0 and
        // maxAttempts 3, values 0, 1 and 2 keep polling and the fourth evaluation (value 3) times
        // out.
        val isTimedOut = attempts.element++ >= maxAttempts
        // This is written on every evaluation, so the flag reflects only the latest check.
        viewModel.pollingTimedOut = isTimedOut
        return when {
            either is Either.Failure && !isTimedOut ->
                // Il codice "205" indica un'operazione ancora in corso: il polling continua
                if (either.value is ApiGwException) (either.value as ApiGwException).code != "205" else true
            // Only values that are neither Success nor Failure reach this branch; polling
            // continues for them unless the application is destroyed.
            either !is Either.Success && !isTimedOut ->
                TimModemApplication.instance.lifecycleState == Lifecycle.State.DESTROYED
            else -> true
        }
    }
}

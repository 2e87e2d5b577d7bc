package app.modem3

import androidx.lifecycle.Lifecycle
import app.tracking.RemoteStatusTracking
import app.util.ComponentFactory
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import kotlin.jvm.internal.Ref

// Returns true when polling should stop: on success, on a failure other than code "013",
// once the attempts are used up (tracked as a timeout) or when the app has been destroyed.
class RetryPredicate(val attemptRef: Ref.IntRef, val maxAttempts: Long) :
    Function1<Either<*, *>, Boolean> {
    override fun invoke(result: Either<*, *>): Boolean {
        // Post-increment: the check uses the count before this call. With element starting at 0
        // and maxAttempts 3, the fourth call is the first one treated as exhausted.
        val exhausted = attemptRef.element++ >= maxAttempts
        return if (result is Either.Failure && !exhausted) {
            val error = result.value
            // Only an ApiGwException with code "013" keeps polling, until the app is destroyed;
            // any other failure stops it.
            if (error is ApiGwException && error.code == "013") {
                TimModemApplication.getInstance().lifecycleState == Lifecycle.State.DESTROYED
            } else true
        } else if (result !is Either.Success) {
            // An exhausted Failure lands here and is tracked as a timeout before polling stops.
            if (exhausted) {
                val remoteStatusKo = RemoteStatusTracking.remoteStatusKo
                remoteStatusKo.setErrorInfoWithValue(
                    Service.AG_WIFI_INFO_RESULT, Error.ERROR_CODE, "timeout")
                ComponentFactory.trackError(remoteStatusKo)
                true
            } else {
                TimModemApplication.getInstance().lifecycleState == Lifecycle.State.DESTROYED
            }
        } else {
            // A Success stops polling even when attempts remain.
            true
        }
    }
}

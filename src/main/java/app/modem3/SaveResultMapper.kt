package app.modem3

import functional.Either
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import kotlin.NoWhenBranchMatchedException

// Wraps a successful save result once more; failures are passed through unchanged.
class SaveResultMapper(val saveResult: Either<Throwable, AGSaveResponse>) : (AGSaveResponse) -> Any? {
    /**
     * The argument is ignored; the outcome depends only on saveResult passed at construction.
     */
    override fun invoke(it: AGSaveResponse): Any? {
        val result = saveResult
        // A Success comes back nested two levels deep, while a Failure is returned as the same
        // object.
        return if (result is Either.Success) Either.Success(Either.Success(result.value))
        else if (result is Either.Failure) result else throw NoWhenBranchMatchedException()
    }
}

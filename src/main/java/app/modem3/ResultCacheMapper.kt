/*
 * Passes an Either through unchanged, but deletes the client's stored modem files when it is a
 * Failure and logErrors is false. A Success never touches the files.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import functional.Either

internal class ResultCacheMapper(
    private val repository: ModemRepository,
    private val clientId: String,
    private val logErrors: Boolean
) : Function1<Either<*, *>, Either<*, *>> {

    override fun invoke(it: Either<*, *>): Either<*, *> =
        it.apply {
            if (this is Either.Failure && logErrors.not()) {
                with(repository.modemFiles) {
                    deleteFiles(modemLines = listOf(clientId))
                }
            }
        }
}

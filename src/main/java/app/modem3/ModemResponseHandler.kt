/*
 * Handles modem save responses in two modes. Mode 0 stores a successful Either result and returns
 * Unit, and any other mode reads a saved response back from a file.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import functional.Either

import java.io.File

internal class ModemResponseHandler(
    private val repository: ModemRepository,
    private val mode: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            // A Failure, or a Success holding null, stores nothing. A Success holding any other
            // type fails the cast.
            val response = when (val result = it as Either<*, *>) {
                is Either.Failure -> null
                is Either.Success -> result.value
            } as AGSaveResponse?
            if (response != null) {
                repository.modemFiles.storeSaveResponse(agSaveResponse = response)
            }
            Unit
        }

        else -> repository.fileProvider.readAs(fileName = (it as File).name, clazz = AGSaveResponse::class).getOrNull()
    }
}

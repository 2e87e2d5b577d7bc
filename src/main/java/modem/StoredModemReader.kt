package modem

import functional.Either
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.Result2
import java.util.concurrent.Callable

/** Reads the response saved for [cli]: Success with it, or Failure with why none could be read. */
class StoredModemReader(private val repository: ModemRepository, private val cli: String) : Callable<Any> {
    override fun call(): Any = when (val saved = repository.modemFiles.loadSaveResponse(cli)) {
        is Result2.Success -> Either.Success(saved.value)
        is Result2.Failure -> Either.Failure(saved.e)
    }
}

package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import io.reactivex.Single

/**
 * The step after a local modem query: the response keeps the password and user that the query
 * was made with (when the user typed them) for the modem's local API, and its repeaters are placed
 * by the mesh data. [query] is the Single the response came from.
 */
class CreateModemStep(
    private val password: String?,
    private val user: String?,
    private val repository: ModemRepository,
    private val query: Single<*>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val response = value as AGSaveResponse
        if (!password.isNullOrEmpty()) {
            response.dev.apiPassword = password
        }
        if (!user.isNullOrEmpty()) {
            response.dev.apiUser = user
        }
        ModemRepository.refreshRepeaters(response)
        return response
    }
}

/*
 * Passes any Provider to BaseRepository unchanged, with an untyped API.
 */
package app.modem3

import app.api.Provider
import app.core.common.data.repository.BaseRepository

class ModemApiRepository(apiProvider: Provider<*>) : BaseRepository<Any?>(apiProvider)

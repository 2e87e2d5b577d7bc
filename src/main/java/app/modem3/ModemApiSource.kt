/*
 * Exposes the scoped provider's modem API through BaseRepository; ApiProviderFactory also builds
 * one directly on each get, apart from injection.
 */
package app.modem3

import app.core.common.api.EsplatApi
import app.core.common.api.EsplatApi as ModemApi
import app.api.ScopedProvider
import javax.inject.Inject
import javax.inject.Singleton
import app.core.common.data.repository.BaseRepository

@Singleton
class ModemApiSource @Inject constructor(val apiProvider: ScopedProvider<ModemApi>) :
    BaseRepository<EsplatApi>(apiProvider)

package app.modem3

import app.api.Provider2Api
import app.api.ScopedProvider
import app.core.common.data.repository.BaseRepository
import javax.inject.Singleton

/**
 * One shared instance wraps the customer-area web service's provider passed at construction.
 */
@Singleton
class SingletonModemRepository(provider: ScopedProvider<Provider2Api>) : BaseRepository<Provider2Api>(provider)

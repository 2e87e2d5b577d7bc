package app.core.common.data.repository

import app.api.Provider

/**
 * A repository over one back-end client: [api] is the provider's client, read once when the
 * repository is made.
 */
abstract class BaseRepository<A>(apiProvider: Provider<out A>) {
    val api: A = apiProvider.get()

    /** The client under the name the screens call it by. */
    val service: A get() = api
}

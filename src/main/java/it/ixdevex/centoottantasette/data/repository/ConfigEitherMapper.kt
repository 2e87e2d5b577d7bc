package it.ixdevex.centoottantasette.data.repository

import functional.Either
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.Config

internal object ConfigEitherMapper : (Either<Throwable, Config>) -> Config {
    // On failure falls back to the session's cached config, then to the preloaded one.
    override fun invoke(either: Either<Throwable, Config>): Config =
        when (either) {
            is Either.Success -> either.value
            is Either.Failure -> when (val cached = Session.configCache.get().toEither()) {
                is Either.Success -> cached.value
                is Either.Failure -> Config.loadPreloaded()
            }
        }
}

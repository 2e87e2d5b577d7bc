package wiring

import app.api.TokenStore
import app.preferences.UserPreferences
import javax.inject.Provider

/** Kind 3: the TokenStore over the preferences (TimModemApplication's graph). */
class EnvironmentFactory(val preferences: Provider<UserPreferences>, val kind: Int) : Provider<TokenStore> {
    override fun get(): TokenStore = TokenStore(preferences.get())
}

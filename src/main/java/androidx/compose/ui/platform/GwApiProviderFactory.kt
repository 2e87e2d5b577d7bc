package androidx.compose.ui.platform

import app.api.GwApiProvider
import app.api.TokenStore
import app.preferences.UserPreferences
import javax.inject.Provider

/** The gateway API provider over the token store and the preferences (TimModemApplication's graph). */
class GwApiProviderFactory(val preferences: Provider<UserPreferences>, val tokens: Provider<TokenStore>) : Provider<GwApiProvider> {
    override fun get(): GwApiProvider = GwApiProvider(tokens.get(), preferences.get())
}

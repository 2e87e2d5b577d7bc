package com.adobe.marketing.mobile.launch.rulesengine.json

import app.api.GwApiProvider
import app.api.TokenStore
import app.preferences.UserPreferences
import javax.inject.Provider

/** The gateway API provider over the token store and preferences (TimModemApplication's graph). */
class ModuleGwApiProviderFactory(val module: Any?, val preferences: Provider<UserPreferences>, val tokens: Provider<TokenStore>) :
    Provider<GwApiProvider> {
    override fun get(): GwApiProvider = GwApiProvider(tokens.get(), preferences.get())
}

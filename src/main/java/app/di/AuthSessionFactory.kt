package app.di

import androidx.activity.compose.i

import javax.inject.Provider
import javax.inject.Provider as b_2

import app.api.SmbAuthService
import app.api.TokenStore
import app.preferences.UserPreferences

// Builds the auth service from the preferences and the token store.
class AuthSessionFactory(
    val module: i,
    val implProvider: b_2<UserPreferences>,
    val tokensProvider: b_2<TokenStore>
) : b_2<SmbAuthService> {
    /**
     * Reads both providers on every call and returns a new SmbAuthService each time. The tokens
     * are passed before the preferences.
     */
    override fun get(): SmbAuthService {
        val impl = implProvider.get()
        val tokens = tokensProvider.get()
        return SmbAuthService(tokens, impl)
    }
}

/*
 * Supplies SmbAuthService through javax.inject's Provider. Each get() asks both providers for
 * their current objects and builds a fresh service, passing the TokenStore first and the
 * UserPreferences second.
 */
package app.di

import androidx.activity.compose.NetworkModule

import javax.inject.Provider

import app.api.SmbAuthService
import app.api.TokenStore
import app.preferences.UserPreferences

// Builds the auth service from the preferences and the token store.
class AuthSessionFactory(
    val module: NetworkModule,
    val implProvider: Provider<UserPreferences>,
    val tokensProvider: Provider<TokenStore>
) : Provider<SmbAuthService> {
    override fun get(): SmbAuthService {
        val impl = implProvider.get()
        val tokens = tokensProvider.get()
        return SmbAuthService(tokens, impl)
    }
}

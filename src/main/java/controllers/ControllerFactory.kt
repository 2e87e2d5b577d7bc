package controllers

import app.api.TokenStore
import app.modem3.ModemApiClient
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import it.ixdevex.centoottantasette.data.repository.GwRepository
import javax.inject.Provider

/** The general API repository (ModemRepository2) of TimModemApplication's graph. */
class ControllerFactory(
    val gwRepository: Provider<GwRepository>,
    val smbRepository: Provider<ModemApiClient>,
    val tokens: Provider<TokenStore>,
    val preferences: Provider<UserPreferences>,
) : Provider<ModemRepository2> {
    override fun get(): ModemRepository2 =
        ModemRepository2(gwRepository.get(), smbRepository.get(), tokens.get(), preferences.get())
}

package androidx.compose.material.ripple

import android.content.SharedPreferences
import app.preferences.UserPreferences
import app.security.StringCrypter
import javax.inject.Provider

/** Kind 6: the UserPreferences over the shared preferences and the crypter (TimModemApplication's graph). */
class UserPreferencesProvider(val kind: Int, val preferences: Provider<SharedPreferences>, val crypter: Provider<StringCrypter>) :
    Provider<UserPreferences> {
    override fun get(): UserPreferences = UserPreferences(preferences.get(), crypter.get())
}

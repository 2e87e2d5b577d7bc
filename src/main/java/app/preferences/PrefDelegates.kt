package app.preferences

import android.content.SharedPreferences
import app.security.StringCrypter
import it.ixdevex.centoottantasette.data.preferences.BooleanPrefDelegate
import it.ixdevex.centoottantasette.data.preferences.EncryptedStringPrefDelegate
import it.ixdevex.centoottantasette.data.preferences.StringPrefDelegate

/** The delegates of UserPreferences' properties, one per stored type. */
fun booleanPref(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean) =
    BooleanPrefDelegate(sharedPreferences, key, defaultValue)

fun stringPref(sharedPreferences: SharedPreferences, key: String, defaultValue: String = "") =
    StringPrefDelegate(sharedPreferences, key, defaultValue)

fun encryptedStringPref(sharedPreferences: SharedPreferences, crypter: StringCrypter, key: String, defaultValue: String = "") =
    EncryptedStringPrefDelegate(sharedPreferences, crypter, key, defaultValue)

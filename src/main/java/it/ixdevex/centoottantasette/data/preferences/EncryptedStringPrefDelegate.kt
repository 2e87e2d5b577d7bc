/*
 * Caches a string preference that is stored encrypted: it is decrypted once at construction, and
 * putFunction encrypts it again when written.
 */
package it.ixdevex.centoottantasette.data.preferences

import android.content.SharedPreferences
import app.preferences.PreferenceDelegate
import app.security.StringCrypter

class EncryptedStringPrefDelegate(
    sharedPreferences: SharedPreferences,
    private val crypter: StringCrypter,
    key: String,
    defaultValue: String,
) : PreferenceDelegate<String>(sharedPreferences, key) {
    private var value: String = sharedPreferences.getString(key, null).let {
        // A missing key gives defaultValue, a stored empty string stays empty without decrypting,
        // and a null decrypt result becomes empty.
        if (it == null) defaultValue else if (it.isEmpty()) it else crypter.decrypt(it).orEmpty()
    }
    override fun readValue(): String = value
    override fun setValue(value: String) {
        this.value = value
    }
    /**
     * A null encrypt result is written as an empty string.
     */
    override val putFunction: (SharedPreferences.Editor, String, String) -> SharedPreferences.Editor =
        { editor, key, value -> editor.putString(key, crypter.encrypt(value).orEmpty()) }
}

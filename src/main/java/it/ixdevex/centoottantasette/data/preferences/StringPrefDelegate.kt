/*
 * Caches a string preference read once at construction, with putString handed to the base delegate
 * for writing.
 */
package it.ixdevex.centoottantasette.data.preferences

import android.content.SharedPreferences
import app.preferences.PreferenceDelegate

class StringPrefDelegate(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: String,
) : PreferenceDelegate<String>(sharedPreferences, key) {
    /**
     * getString is typed as nullable, so a null result also falls back to defaultValue.
     */
    private var value: String = sharedPreferences.getString(key, defaultValue) ?: defaultValue
    override fun readValue(): String = value
    override fun setValue(value: String) {
        this.value = value
    }
    override val putFunction: (SharedPreferences.Editor, String, String) -> SharedPreferences.Editor =
        SharedPreferences.Editor::putString
}

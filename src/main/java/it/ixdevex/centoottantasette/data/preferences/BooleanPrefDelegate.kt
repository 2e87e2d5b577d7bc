/*
 * Caches a boolean preference read once from SharedPreferences and hands the base delegate
 * putBoolean for writing it back.
 */
package it.ixdevex.centoottantasette.data.preferences

import android.content.SharedPreferences
import app.preferences.PreferenceDelegate

class BooleanPrefDelegate(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: Boolean
) : PreferenceDelegate<Boolean>(sharedPreferences, key) {
    private var value = sharedPreferences.getBoolean(key, defaultValue)
    override fun readValue(): Boolean = value
    /**
     * Updates only the cached copy; writing to the file goes through putFunction.
     */
    override fun setValue(value: Boolean) {
        this.value = value
    }
    override val putFunction: (SharedPreferences.Editor, String, Boolean) -> SharedPreferences.Editor =
        SharedPreferences.Editor::putBoolean
}

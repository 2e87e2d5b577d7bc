/*
 * Caches an int preference read once at construction and gives the base delegate putInt to write
 * it back.
 */
package it.ixdevex.centoottantasette.data.preferences

import android.content.SharedPreferences
import app.preferences.PreferenceDelegate

class IntPrefDelegate(
    sharedPreferences: SharedPreferences,
    key: String
) : PreferenceDelegate<Int>(
    sharedPreferences,
    key
) {

    /**
     * A missing key reads as 0, since this delegate takes no default.
     */
    private var value = sharedPreferences.getInt(key, 0)

    override fun readValue(): Int = value

    override fun setValue(value: Int) {
        this.value = value
    }

    override val putFunction: (SharedPreferences.Editor, String, Int) -> SharedPreferences.Editor = { editor, key, value ->
        editor.putInt(key, value)
    }
}

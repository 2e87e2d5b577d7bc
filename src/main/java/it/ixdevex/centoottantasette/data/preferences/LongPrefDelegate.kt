/*
 * Caches a long preference under the fixed key "checkup_notif_time", read once at construction,
 * with putLong for writing.
 */
package it.ixdevex.centoottantasette.data.preferences

import android.content.SharedPreferences
import app.preferences.PreferenceDelegate

class LongPrefDelegate(
    sharedPreferences: SharedPreferences
) : PreferenceDelegate<Long>(sharedPreferences, "checkup_notif_time") {
    /**
     * Uses the same literal key passed to the base class, so the two must match; a missing key
     * reads as 0.
     */
    private var value = sharedPreferences.getLong("checkup_notif_time", 0)
    override fun readValue(): Long = value
    override fun setValue(value: Long) {
        this.value = value
    }
    override val putFunction: (SharedPreferences.Editor, String, Long) -> SharedPreferences.Editor =
        SharedPreferences.Editor::putLong
}

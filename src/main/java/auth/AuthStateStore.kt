package auth

import android.content.Context

/** Values that screens record under an event key, kept in their own preferences file. */
object AuthStateStore {
    private const val FILE = "auth_state"

    /** Stores [value] as text under [key] (a null value removes it); a null key stores nothing. */
    @JvmStatic
    fun store(context: Context, key: String?, value: Any?) {
        if (key == null) return
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        if (value == null) editor.remove(key) else editor.putString(key, value.toString())
        editor.apply()
    }
}

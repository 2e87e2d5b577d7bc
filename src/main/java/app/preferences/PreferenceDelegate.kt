/*
 * Base class for SharedPreferences-backed property delegates. A subclass supplies the read, its
 * own setValue hook and the editor put function. On assignment, the hook runs first, then the
 * value is written under key and applied asynchronously.
 */
package app.preferences

import android.content.SharedPreferences
import kotlin.reflect.KProperty

@Suppress("UnusedReceiverParameter")
abstract class PreferenceDelegate<T>(
    protected val sharedPreferences: SharedPreferences,
    protected val key: String,
) {
    abstract fun readValue(): T
    abstract val putFunction: ((SharedPreferences.Editor, String, T) -> SharedPreferences.Editor)
    abstract fun setValue(value: T)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {

        setValue(value)

        val writer = putFunction
        val editor = with(sharedPreferences.edit()) {
            writer.invoke(this, key, value)
        }
        editor.apply()
    }
}

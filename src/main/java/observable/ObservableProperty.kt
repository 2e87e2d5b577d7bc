/*
 * A property delegate that holds an untyped value, set either directly or once from a provider's
 * get() at construction. Kotlin's by-delegation routes reads to getValue and writes to setValue.
 * Each write passes the old and new values to the subclass's afterChange.
 */
package observable

import app.api.Provider
import kotlin.reflect.KProperty

abstract class ObservableProperty {
    // 0: built from a plain value, 1: built from an API provider
    val kind: Int
    var value: Any?

    constructor(value: Any?) {
        this.kind = 0
        this.value = value
    }

    constructor(apiProvider: Provider<*>) {
        this.kind = 1
        this.value = apiProvider.get()
    }

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = value
        // The value is stored before afterChange runs, so the hook reads the new value.
        this.value = newValue
        afterChange(property, oldValue, newValue)
    }

    abstract fun afterChange(property: KProperty<*>, oldValue:Any?, newValue:Any?)

    override fun toString(): String {
        return when (kind) {
            0 -> "ObservableProperty(value=$value)"
            else -> super.toString()
        }
    }
}

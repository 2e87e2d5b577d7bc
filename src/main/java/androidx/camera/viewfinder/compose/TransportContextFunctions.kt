/*
 * Small helpers that share no state. Companion functions build strings, or store a remembered
 * value before applying a block through a Composer. One instance serves as an RxJava Function, a
 * Gson ObjectConstructor and a Consumer, and the kind code c decides what apply returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose

import androidx.compose.runtime.Composer
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import functional.Either as Outcome
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Only kind 4 is built in the tree: apply maps the error to a failure. Kind 1 and the
 * transport-context query of the other kinds are in TransportContextFunctionsUncalled.kt.
 */
class j_2(@JvmField val c: Int) :
    Function<Any, Any?>, ObjectConstructor<Any>, Consumer<Any?> {

    companion object {
        @JvmStatic
        fun b(number: Int, suffix: String?): String {
            // A null suffix adds the text "null", so b(3, null) gives "3null".
            return number.toString() + suffix
        }

        @JvmStatic
        fun c(first: String?, second: String?, third: String?): StringBuilder {
            // A null second or third argument adds the text "null" to the builder.
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun <T> d(value: Int, composer: Composer?, key: Int, block: T.(Int) -> Unit) {
            // The !! throws NullPointerException when composer is null. The value is stored before
            // apply runs the block.
            composer!!.updateRememberedValue(value)
            composer.apply(key, block)
        }
    }

    override fun accept(o: Any?) {
        // Only casts the argument: a non-Throwable throws ClassCastException, and otherwise
        // nothing happens.
        o as Throwable?
    }

    override fun apply(o: Any): Any? {
        return when (c) {
            4 -> {
                // Any kind other than 4 returns null.
                Outcome.Failure(o as Throwable)
            }
            else -> null
        }
    }

    override fun construct(): Any {
        // Each call returns a new empty map, so the constructed objects never share entries.
        return LinkedTreeMap<Any, Any>()
    }
}

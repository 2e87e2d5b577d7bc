@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose

import android.database.sqlite.SQLiteDatabase
import androidx.compose.animation.core.z_2
import androidx.compose.runtime.Composer as q_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import functional.Either as Outcome
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function as Mapper

/**
 * Only c values 1 and 4 change apply; every other value, including the 7 set by the q1_2
 * constructor, runs the transport-context query.
 */
class j_2(@JvmField val c: Int) :
    Mapper<Any, Any?>, ObjectConstructor<Any>, SQLiteEventStore.Function<Any, Any?>, Consumer<Any?> {

    companion object {
        @JvmStatic
        fun b(number: Int, suffix: String?): String {
            // A null suffix is appended as text, so b(3, null) gives "3null".
            return number.toString() + suffix
        }

        @JvmStatic
        fun c(first: String?, second: String?, third: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun <T> d(value: Int, composer: q_2?, key: Int, block: T.(Int) -> Unit) {
            composer!!.updateRememberedValue(value)
            composer.apply(key, block)
        }
    }

    override fun accept(o: Any?) {
        // Only checks the type: a non-null value that is not a Throwable throws
        // ClassCastException.
        o as Throwable?
    }

    override fun apply(o: Any): Any? {
        return when (c) {
            1 -> {
                // The error is dropped and mapped to an empty success.
                o as Throwable
                Outcome.Success(emptyList<Any>())
            }
            4 -> {
                Outcome.Failure(o as Throwable)
            }
            else -> SQLiteEventStore.tryWithCursor(
                (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ), z_2()
            )
        }
    }

    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }
}

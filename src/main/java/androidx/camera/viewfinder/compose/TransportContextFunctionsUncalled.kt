@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose
import android.database.sqlite.SQLiteDatabase
import androidx.compose.animation.core.FwaErrorLambdas
import androidx.compose.animation.core.z_2
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import functional.Either as Outcome
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh

/** Members of j_2 (TransportContextFunctions.kt) that nothing in the tree calls (the FwaErrorLambdas constructor and a measurement-internal helper), moved out unchanged. */
abstract class j_2UncalledMembers(@JvmField val c: Int) {

    constructor(state: FwaErrorLambdas) : this(7)

    /**
     * Kind 1 and the else kind of j_2.apply: nothing in the tree builds them (kind 1's one caller,
     * TestVeloxListReader, is out of the build; kind 7 came from the FwaErrorLambdas constructor above).
     */
    fun apply(o: Any): Any? {
        return when (c) {
            1 -> {
                // The error is dropped and mapped to an empty success.
                o as Throwable
                Outcome.Success(emptyList<Any>())
            }
            else -> SQLiteEventStore.tryWithCursor(
                (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ), z_2()
            )
        }
    }
    companion object {
        @JvmStatic
        fun a(operation: zzbk, count: Int, list: List<*>?, index: Int): Any? {
            zzh.zza(operation.name, count, list)
            // zza runs before the lookup; a null list then throws NullPointerException.
            return list!![index]
        }
    }
}

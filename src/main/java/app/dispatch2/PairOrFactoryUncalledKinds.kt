package app.dispatch2

import android.content.Context

import androidx.compose.animation.core.n2_2

import com.google.firebase.sessions.j0_2
import com.google.firebase.sessions.q0_2
import com.google.firebase.sessions.s0_2

import cq.g_2

import io.reactivex.internal.operators.observable.s_2

import javax.inject.Provider

import app.util4.k_2
import app.util4.l_2

/**
 * Kinds 0 and 5 and the fallback (else) kind, with the secondary constructor that builds kind 0 and the provider interfaces; nothing constructs PairOrFactory at all of PairOrFactory that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from PairOrFactory; nothing calls them. Out of the build.
 */
object PairOrFactoryUncalledKinds {


    /**
     * This constructor always gives kind 0, with first as the fallback supplier.
     */
    constructor(c_: kotlin.jvm.internal.c_2, s: String, e: kotlin.Function0<*>) : this(0) {
        first = e
        second = androidx.compose.ui.autofill.a_2(c_, s, tf.b_2.b.a.Q())
    }

    /**
     * Kind 0 returns the value already held by the autofill holder when it has one, and otherwise
     * calls the supplier.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            val a = (second as androidx.compose.ui.autofill.a_2).c
            val e = first as kotlin.Function0<*>
            if (a is com.gojuno.koptional.Some<*>) a.value else e.invoke()
        }

        else -> {
            // Every call builds a new j0_2 from fresh values of both providers.
            val firstValue = (first as Provider<*>).get() as q0_2
            val secondValue = (second as sd.d_2<*>).get() as s0_2
            j0_2(firstValue, secondValue)
        }
    }

    fun release() {
        (second as androidx.compose.ui.autofill.a_2).b()
    }

    fun addEntry(entry: Any) {
        (second as androidx.compose.ui.autofill.a_2).d(entry)
    }

    fun observe(): s_2<*, *> {
        val b = (second as androidx.compose.ui.autofill.a_2).a()
        // Items pass through DelegatingCallback kind 0, which calls DispatchFunction.transform on
        // this object.
        val oneLocationUpdateDbTransformation = DispatchFunction(this, 0)
        val oneLocationUpdateDbMaybeTransformation = DelegatingCallback(oneLocationUpdateDbTransformation, 0)
        return s_2(b, oneLocationUpdateDbMaybeTransformation)
    }

    override fun zza(): Any? {
        val context = ((first as g_2).c as n2_2).c as Context
        val value = (second as sb.c_2<*>).zza()
        return k_2(context, value as l_2)
    }

    override fun equals(other: Any?): Boolean {
        return if (kind == 5) {
            // Kind 5 is equal only to a k4.b_2 whose a and b match first and second.
            other is k4.b_2<*, *> && other.a == first as String? && other.b == second as String?
        } else
            super.equals(other)
    }

    override fun toString(): String {
        return if (kind == 5) "Pair{" + (first as String?) + " " + (second as String?) + "}" else super.toString()
    }

    override fun hashCode(): Int {
        return if (kind == 5) {
            // A null component hashes as 0. Because xor is symmetric, ("a", "b") and ("b", "a")
            // get the same hash.
            val firstHash = (first as String?)?.hashCode() ?: 0
            firstHash xor ((second as String?)?.hashCode() ?: 0)
        } else super.hashCode()
    }
}

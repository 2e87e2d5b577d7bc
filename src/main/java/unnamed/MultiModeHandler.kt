/*
 * Implements several small interfaces on one object. apply chooses its result by mode, with 7 as
 * the only special case. The a method builds an x_2 from two values read through input.c and from
 * whether input.a() reports CrossStatus.CROSSED. The companion holds a linear mapping helper,
 * end-relative list access, StringBuilder append helpers and a map insert keyed by annotationType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.m0_2
import androidx.compose.foundation.text.selection.x_2
import androidx.compose.foundation.text.selection.y_2
import com.google.android.gms.internal.mlkit_common.zzbc
import com.google.firebase.abt.component.AbtRegistrar
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap

class MultiModeHandler(@JvmField val mode: Int) : y_2, com.google.gson.internal.c_2<Any?>,
    q.a_2<Any?, Any?>, io.reactivex.functions.Function<Any?, Any?>, ec.e_2<Any?> {
    override fun a(input: m0_2): x_2 {
        val info = input.c
        return x_2(
            info.a(info.a), info.a(info.b), input.a() == CrossStatus.CROSSED
        )
    }

    override fun apply(o: Any?): Any? {
        return when (mode) {
            // Mode 7 returns true. Every other mode casts to Throwable and returns a new empty
            // ArrayList, so null or any other input throws.
            7 -> {
                o as Void?
                true
            }
            else -> {
                o as Throwable
                ArrayList<Any?>()
            }
        }
    }

    override fun d(container: ec.u_2?): Any? = AbtRegistrar.a(container)

    /**
     * Each call returns a new, empty map that uses natural key ordering, so keys must be mutually
     * comparable and non-null.
     */
    override fun i(): Any? = ConcurrentSkipListMap<Any?, Any?>()

    companion object {

        // Example: value 5, offset 1, scale 2 and base 10 give (5 - 1) * 2 + 10 = 18.
        @JvmStatic
        inline fun lerp(
            value: Float,
            offset: Float,
            scale: Float,
            base: Float
        ): Float {
            return (value - offset) * scale + base
        }

        // i counts from the end, so 1 returns the last element. An i of 0 or more than size throws
        // IndexOutOfBoundsException.
        @JvmStatic
        fun getFromEnd(i: Int, list: ArrayList<*>): Any? {
            return list[list.size - i]
        }

        @JvmStatic
        fun appendFields(
            builder: StringBuilder,
            height: Int,
            heightParameter: String,
            width: Int,
            widthParameter: String
        ): String {
            return builder
                .append(height)
                .append(heightParameter)
                .append(width)
                .append(widthParameter)
                .toString()
        }


        @JvmStatic
        fun appendStrings(
            builder: StringBuilder,
            brandLetter: String,
            brandQueryParameter: String,
            networkLetter: String,
            networkTypeQueryParameter: String
        ): String {
            return builder.append(brandLetter).append(brandQueryParameter).append(networkLetter).append(networkTypeQueryParameter)
                .toString()
        }

        @JvmStatic
        fun putMapEntry(
            key: zzbc, derivedProperties: HashMap<Any?, Any>,
            value: zzbc, entries: HashMap<Any?, Any>
        ) {
            derivedProperties[key.annotationType()] = value
            Collections.unmodifiableMap(HashMap(entries))
        }
    }
}

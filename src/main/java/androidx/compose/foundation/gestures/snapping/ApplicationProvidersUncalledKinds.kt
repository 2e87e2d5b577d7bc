package androidx.compose.foundation.gestures.snapping

import android.content.Context
import app.cache.EncryptedFileStore
import app.security.StringCrypter
import androidx.camera.core.impl.x1_2
import androidx.compose.animation.core.n2_2
import androidx.compose.animation.core.o2_2
import androidx.compose.animation.core.o_2
import androidx.compose.animation.core.u_2
import androidx.compose.foundation.gestures.k0_2
import binding.ComponentBinding
import client.ServiceClient
import com.google.firebase.sessions.ApplicationModule
import connection.ConnectionEvents
import connection.PooledConnections
import encoding.Encodable
import encoding.OutputEncoder
import encoding.Primitive
import encoding.StreamEncoder
import graph.ValueHolder
import it.ixdevex.centoottantasette.TimModemApplication
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Provider
import modules.ModuleBinding
import shared.Memoizer
import storage.EventStoreHelper
import tasks.TaskScheduler
import wrapper.ClientWrapper

/**
 * The parts of ApplicationProviders that nothing in the tree uses (library internals that R8 merged into it: the snap
 * approach animation, the constructors of kind 5 and of kinds given alone, get() of kind 1 and the
 * else kind, the DER output-stream writers and size helpers), moved here unchanged from ApplicationProviders.kt;
 * nothing calls them. Out of the build.
 */
open class ApplicationProvidersUncalledKinds : b_2<Float, o_2>, Provider<Any?> {

    @JvmField
    val c: Int

    @JvmField
    val e: Any?

    constructor(n2: n2_2) {
        c = 5
        // Each memoized provider wraps the ones built before it, so this order must hold.
        val holder = ValueHolder(n2)
        val holderProvider = Memoizer.memoize(ApplicationModule(holder, 8))
        val componentProvider = Memoizer.memoize(ComponentBinding(4, holder, holderProvider))
        val bindingProvider = Memoizer.memoize(x1_2(holder))
        val moduleProvider = Memoizer.memoize(ModuleBinding(componentProvider, bindingProvider, holder))
        e = Memoizer.memoize(o2_2(moduleProvider, 3))
    }

    constructor(i: Int) {
        c = i
        e = when (i) {
            // Only 8 gets PooledConnections, and every other value gets a ReentrantLock.
            8 -> PooledConnections(TaskScheduler.INSTANCE, ConnectionEvents.NONE)
            else -> ReentrantLock()
        }
    }

    override suspend fun a(
        scope: k0_2,
        initialOffset: Float?,
        initialVelocity: Float?,
        onSnapOffsetConsumed: (Float) -> Unit
    ): a_2<Float, o_2> {
        // Both initialOffset and initialVelocity must be non-null, and e must be a u_2.
        return j_2.a(
            scope,
            initialOffset!!,
            androidx.collection.c_2.f(28, 0.0f, initialVelocity!!),
            e as u_2,
            onSnapOffsetConsumed
        ) as a_2<Float, o_2>
    }

    fun b(): OutputEncoder =
        OutputEncoder(e as OutputStream, 3)

    fun c(): StreamEncoder =
        StreamEncoder(e as OutputStream, 3)

    @Throws(IOException::class)
    fun g(n: Int) =
        (e as OutputStream).write(n)

    override fun get(): Any? =
        when (c) {
            1 -> {
                val context = (e as Provider<*>).get() as Context
                val intValue = EventStoreHelper.SCHEMA_VERSION
                EventStoreHelper(context, intValue, "com.google.android.datatransport.events")
            }
            else -> {
                val serviceClient = (e as Provider<*>).get() as ServiceClient?
                ClientWrapper(serviceClient)
            }
        }

    @Throws(IOException::class)
    fun h(data: ByteArray, offset: Int, length: Int) =
        (e as OutputStream).write(data, offset, length)

    @Throws(IOException::class)
    fun i(value: Int) {
        var value: Int = value
        // Values below 128, negatives included, go out as a single byte.
        if (value < 128) {
            // Optimize common case of single byte encoding.
            g(value)
            return
        }
        // Long form writes the value bytes high first, led by their count or 128. Five bytes fit
        // four value bytes plus the count, so 300 gives 0x82 0x01 0x2C.
        val buffer = ByteArray(5)
        var pos = buffer.size
        while (true) {
            buffer[--pos] = value.toByte() // Set to low 8 bits of the value.
            val next = value ushr 8 // Shift out the low 8 bits.
            if (next == 0) break
            value = next
        }
        buffer[pos - 1] = (buffer.size - pos or 128).toByte() // Byte count with the long-form flag
        h(buffer, pos - 1, buffer.size - pos + 1)
    }

    @Throws(IOException::class)
    fun j(items: Array<Encodable>) {
        for (item in items) {
            item.toPrimitive().encode(this, true)
        }
    }

    @Throws(IOException::class)
    fun k(fieldNumber: Int, isLastField: Boolean, fieldValue: ByteArray) {
        // Writes the header, then the length in the form i uses, then the bytes.
        n(fieldNumber, isLastField)
        i(fieldValue.size)
        h(fieldValue, 0, fieldValue.size)
    }

    @Throws(IOException::class)
    fun l(isLastField: Boolean, fieldNumber: Int, field: Array<Encodable>) {
        n(fieldNumber, isLastField)
        // Byte 128 before the items and two zero bytes after them bracket the items, so no length
        // is written first.
        g(128)
        j(field)
        g(0)
        g(0)
    }

    @Throws(IOException::class)
    fun m(wireType: Int, fieldNumber: Int) {
        // Numbers above 30 use the high-number form: 0x1F marker followed by base-128 digits.
        var fieldNumber: Int = fieldNumber
        // Below 31, the number shares one byte with wireType.
        if (fieldNumber < 31) {
            g(wireType or fieldNumber)
            return
        }
        // Digits fill from the end, and all but the last carry 128. For example, 200 gives 0x1F or
        // wireType, then 0x81, 0x48.
        val buffer = ByteArray(6)
        var pos = buffer.size - 1 // last position
        buffer[pos--] = (fieldNumber and 127).toByte()
        while (fieldNumber > 127) {
            fieldNumber = fieldNumber ushr 7
            buffer[pos--] = (fieldNumber and 127 or 128).toByte()
        }
        buffer[pos] = (wireType or 31).toByte()
        h(buffer, pos, buffer.size - pos)
    }

    @Throws(IOException::class)
    fun n(fieldNumber: Int, isLastField: Boolean) {
        // Writes only the low byte of fieldNumber, and writes nothing when isLastField is false.
        if (isLastField) {
            g(fieldNumber)
        }
    }

    @Throws(IOException::class)
    fun o(items: Array<Primitive>) {
        for (item in items) {
            item.encode(this, true)
        }
    }

    companion object {
        @JvmStatic
        fun d(v: Int): Int {
            if (v < 128) return 1
            var n = 2
            var y = v
            while (true) {
                y = y ushr 8
                if (y == 0) { break }
                n++
            }
            return n
        }

        @JvmStatic
        fun e(fieldNumber: Int, isFirstField: Boolean): Int {
            val firstElement = if (isFirstField) 1 else 0
            return d(fieldNumber) + firstElement + fieldNumber
        }

        @JvmStatic
        fun f(v: Int): Int {
            if (v < 31) return 1
            var n = 2
            var y = v
            while (true) {
                y = y ushr 7
                if (y == 0) { break }
                n++
            }
            return n
        }
    }
}

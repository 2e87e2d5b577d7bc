/*
 * Builds a ContextUtils from a Context that is given directly or pulled lazily from a Provider
 * when get runs. It also offers a helper that formats bytes as colon-separated uppercase hex.
 */
package it.ixdevex.centoottantasette.utils

import android.content.Context
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class ContextUtilsProvider : Provider<Any> {

    /**
     * Holds either a Context or a Provider, and get tells them apart at call time.
     */
    @JvmField
    val context: Any

    @Inject
    constructor(context: Context) {
        this.context = context
    }

    constructor(contextProvider: Provider<*>) {
        context = contextProvider
    }


    override fun get(): Any {
        // Both constructors store context. A Context is used as is; otherwise it must be a Provider
        // whose get returns a Context.
        val context = (this.context as? Context) ?: ((this.context as Provider<*>).get() as Context)
        return ContextUtils(context)

    }

    companion object {
        /**
         * Transform bytes to colons hexadecimal.
         */
        @JvmStatic
        fun toColonHex(bs: ByteArray): String {
            val hardwareAddress = StringBuilder(bs.size * 2)

            var index = 0
            for (b: Byte in bs) {
                // A negative byte sign-extends, so -1 gives ffffffff, and keeping the last two
                // characters yields FF.
                var s = Integer.toHexString(b.toInt())
                val l = s.length
                if (l == 1) {
                    s = "0$s"
                }

                if (l > 2) {
                    s = s.substring(l - 2, l)
                }
                s = s.uppercase(Locale.ROOT)

                hardwareAddress.append(s)
                // There is no colon after the last byte, so the bytes 0x0A and 0xFF become 0A:FF.
                if (index < bs.size - 1) {
                    hardwareAddress.append(':')
                }
                index++
            }
            return hardwareAddress.toString()
        }
    }
}

package androidx.compose.foundation.gestures.snapping

import app.cache.EncryptedFileStore
import app.security.StringCrypter
import com.google.firebase.sessions.ApplicationModule
import it.ixdevex.centoottantasette.TimModemApplication
import javax.inject.Provider

/**
 * Which members work depends on the constructor, because e is cast to OutputStream, u_2, Provider
 * and other types. A mismatch throws ClassCastException.
 */
open class c_2 : Provider<Any?> {

    @JvmField
    val c: Int

    @JvmField
    val e: Any?

    constructor(o: Any?, i: Int) {
        c = i
        e = o
    }

    override fun get(): Any? =
        when (c) {
            6 -> (e as ApplicationModule).captured as TimModemApplication?
            else -> EncryptedFileStore((e as Provider<*>).get() as StringCrypter)
        }
}

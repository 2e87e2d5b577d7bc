package androidx.compose.foundation.gestures.snapping

import app.cache.EncryptedFileStore
import app.security.StringCrypter
import com.google.firebase.sessions.ApplicationModule
import it.ixdevex.centoottantasette.TimModemApplication
import javax.inject.Provider

/**
 * Which members work depends on the constructor, because source is cast to OutputStream, u_2, Provider
 * and other types. A mismatch throws ClassCastException.
 */
open class ApplicationProviders : Provider<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    override fun get(): Any? =
        when (kind) {
            6 -> (source as ApplicationModule).captured as TimModemApplication?
            else -> EncryptedFileStore((source as Provider<*>).get() as StringCrypter)
        }
}

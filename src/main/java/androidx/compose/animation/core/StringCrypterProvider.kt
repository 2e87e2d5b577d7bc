package androidx.compose.animation.core

import app.security.KeyProvider
import app.security.StringCrypter
import javax.inject.Provider

/** The StringCrypter over the key provider (TimModemApplication's graph); only the case called. */
class StringCrypterProvider(val keyProvider: Provider<*>) : Provider<StringCrypter> {
    override fun get(): StringCrypter = StringCrypter(keyProvider.get() as KeyProvider)
}

/*
 * Serves three roles that share one set of untyped fields, with the role fixed by whichever
 * constructor built the instance. The four-argument constructor stores three providers, and get()
 * resolves each of them to build an ha.b_2. With kind 2, the same fields hold a Uri, an action and
 * a mime type, which toString renders as a deep-link request. The one-argument constructor fixes
 * kind at 1 and keeps an input buffer together with g_2.a and a new char buffer.
 */
package app.inject

import android.content.Context
import android.net.Uri
import com.selvavia.httpclientandroidlib.util.CharArrayBuffer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import j9.l_2
import javax.inject.Provider
import l9.g_2

/**
 * Multi-purpose holder: depending on [kind] it builds the scheduler from three providers,
 * describes a deep link request, or wraps a session input buffer.
 */
class ProviderFactory : da.b_2<ha.b_2> {
    /**
     * Only 2 changes behaviour, switching toString to the deep-link form; the buffer constructor
     * sets 1, and every other value falls back to the default toString.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning of each Any? slot depends on the role: contextProvider holds a Provider, a Uri
     * or the input buffer; preferenceManagerProvider holds an e_2, a mime type or g_2.a;
     * userRepositoryProvider holds a Provider, an action or the char buffer.
     */
    @JvmField
    val contextProvider: Any?

    @JvmField
    val preferenceManagerProvider: Any?

    @JvmField
    val userRepositoryProvider: Any?

    constructor(contextProvider: Any?, kind: Int, userRepositoryProvider: Any?, preferenceManagerProvider: Any?) {
        this.kind = kind
        this.contextProvider = contextProvider
        this.userRepositoryProvider = userRepositoryProvider
        this.preferenceManagerProvider = preferenceManagerProvider
    }

    /**
     * Every cast here is unconditional, so this only works on an instance built with providers; on
     * a kind 1 or kind 2 instance it throws ClassCastException.
     */
    override fun get(): ha.b_2 {
        val context = (contextProvider as Provider<*>).get() as Context
        val userRepository = (userRepositoryProvider as Provider<*>).get() as ia.d_2
        val config = (preferenceManagerProvider as androidx.compose.foundation.gestures.snapping.e_2).get() as SchedulerConfig
        return ha.b_2(context, userRepository, config)
    }

    override fun toString(): String {
        when (kind) {
            // Null parts are left out, so a Uri with a null action and a mime type of text/plain
            // gives "NavDeepLinkRequest{ uri=<uri> mimetype=text/plain }".
            2 -> {
                val mimeType = preferenceManagerProvider as String?
                val action = userRepositoryProvider as String?
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = contextProvider as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                builder.append(" }")
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * The buffer and the label are passed to e_2.B before any field is assigned, and the char
     * buffer starts with capacity 128.
     */
    constructor(inputBuffer: l_2) {
        this.kind = 1
        androidx.compose.foundation.gestures.snapping.e_2.B(inputBuffer, "Session input buffer")
        this.contextProvider = inputBuffer
        this.preferenceManagerProvider = g_2.a
        this.userRepositoryProvider = CharArrayBuffer(128)
    }
}

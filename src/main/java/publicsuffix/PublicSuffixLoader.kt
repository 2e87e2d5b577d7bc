/*
 * Loads a two-part byte database from the app's assets: a list of suffixes and a list of
 * exceptions, each preceded by its byte length. openSource finds the assets through the platform
 * context held in c_2.a, and load reads both blocks before storing them together under the
 * object's lock. The latch is released in every case, so a thread waiting for the load is not left
 * blocked by a failed read.
 */
package publicsuffix

import android.os.Build
import app.util.ComponentFactory
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.platform.c_2
import okio.ByteString
import platform.ContextPlatform
import stream.ByteSource

internal class PublicSuffixLoader {
    lateinit var suffixBytes: ByteString
        private set
    private lateinit var exceptionBytes: ByteString
    val ready = AtomicBoolean(false)
    /**
     * A count of one, so the single countDown in load releases every thread waiting on it.
     */
    private val readyLatch = CountDownLatch(1)

    var loadError: IOException? = null

    val fileName = "PublicSuffixDatabase.list"

    @Throws(IOException::class)
    fun openSource(): ByteSource {
        // If no platform context has been set, an IOException is thrown; its message depends on
        // whether Build.FINGERPRINT is null, which separates a plain JVM unit test from a device
        // where the startup initializer did not run.
        val assets =
            (c_2.a as ContextPlatform?)?.applicationContext()?.assets
                ?: throw IOException(
                    "Platform applicationContext not initialized. " +
                        if (Build.FINGERPRINT == null) {
                            "Possibly running Android unit test without Robolectric. " +
                                "Android tests should run with Robolectric and " +
                                "call OkHttp.initialize before test"
                        } else {
                            "Startup Initializer possibly disabled, call " +
                                "OkHttp.initialize before test."
                        },
                )
        return ComponentFactory.source(assets.open(fileName))
    }

    // Reads both length-prefixed lists; the latch is counted down whether or not reading succeeds.
    @Throws(IOException::class)
    fun load() {
        try {
            // Locals first, so the fields are assigned only after both blocks have been read.
            var suffixBytes: ByteString? = null
            var exceptionBytes: ByteString? = null
            ComponentFactory.bufferSource(openSource()).use { bufferedSource ->
                val totalBytes = bufferedSource.readInt()
                suffixBytes = bufferedSource.readByteString(totalBytes.toLong())
                val totalExceptionBytes = bufferedSource.readInt()
                exceptionBytes = bufferedSource.readByteString(totalExceptionBytes.toLong())
            }
            // Both fields are written under one lock, so a reader synchronized on this object sees
            // both lists or neither.
            synchronized(this) {
                this.suffixBytes = suffixBytes!!
                this.exceptionBytes = exceptionBytes!!
            }
        } finally {
            readyLatch.countDown()
        }
    }
}

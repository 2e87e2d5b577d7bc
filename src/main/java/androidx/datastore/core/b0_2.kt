package androidx.datastore.core

import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Forwards writes and flush to c. Closing this wrapper leaves c for its owner to close.
 */
class b0_2(@JvmField val c: FileOutputStream) : OutputStream() {

    override fun close() {
        // The wrapped stream stays open.
    }

    override fun flush() {
        c.flush()
    }

    override fun write(b: ByteArray) {
        c.write(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        c.write(b, off, len)
    }

    override fun write(b: Int) {
        c.write(b)
    }
}

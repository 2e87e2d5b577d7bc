package androidx.datastore.core

import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Forwards writes and flush to fileOutputStream. Closing this wrapper leaves fileOutputStream for its owner to close.
 */
class UncloseableFileOutputStream(@JvmField val fileOutputStream: FileOutputStream) : OutputStream() {

    override fun close() {
        // The wrapped stream stays open.
    }

    override fun flush() {
        fileOutputStream.flush()
    }

    override fun write(b: ByteArray) {
        fileOutputStream.write(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        fileOutputStream.write(b, off, len)
    }

    override fun write(b: Int) {
        fileOutputStream.write(b)
    }
}

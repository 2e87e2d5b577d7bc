/*
 * Abstract base that implements IndexNavigator by mapping its offset queries onto two abstract
 * scanners, nextEoc and nextDefinite, which subclasses supply along with length, node lookup,
 * float and tagged value access and a decode step. The companion holds static helpers that read
 * and write 32-bit and 64-bit integers in big- or little-endian byte order at a given index, and
 * helpers that check or print an ASN.1-style tag class. The byte helpers do no bounds checks, so
 * an index too close to the end of the array throws ArrayIndexOutOfBoundsException.
 */
package security.tls

import animation.AnimationVector
import asn1.TagHeader
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import kotlin.jvm.internal.c_2
import navigation.IndexNavigator
import org.json.JSONException
import to.LinkPresenter
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

abstract class AbstractByteCodec() : IndexNavigator {

    companion object {

        /**
         * The first byte is not masked because shl 24 drops its sign-extended bits; bytes 12 34 56
         * 78 read as 0x12345678.
         */
        @JvmStatic
        fun readIntBigEndian(index: Int, data: ByteArray): Int =
            ((data[index].toInt() shl 24)
                    or ((data[index + 1].toInt() and 0xFF) shl 16)
                    or ((data[index + 2].toInt() and 0xFF) shl 8)
                    or (data[index + 3].toInt() and 0xFF))

        // Tag classes: 64 application, 128 context-specific, 192 private, anything else universal.
        @JvmStatic
        fun checkContextTag(tag: TagHeader) {
            // Only class 128 passes; every other value ends in the exception below.
            if (tag.tagClass != 128) {
                val found = when (tag.tagClass) {
                    64 -> "APPLICATION"
                    128 -> "CONTEXT"
                    192 -> "PRIVATE"
                    else -> "UNIVERSAL"
                }
                // The message names the class actually found, e.g. 64 gives "Expected CONTEXT tag
                // but found APPLICATION".
                throw IllegalStateException("Expected CONTEXT tag but found $found")
            }
        }

        @JvmStatic
        fun describeTag(tag: Int, number: Int): String {
            // The trailing space in each prefix separates it from the number: (128, 3) gives
            // "[CONTEXT 3]", and an unlisted tag such as 0 gives "[UNIVERSAL 0]".
            val prefix = when (tag) {
                64 -> "APPLICATION "
                128 -> "CONTEXT "
                192 -> "PRIVATE "
                else -> "UNIVERSAL "
            }
            return "[$prefix$number]"
        }

        @JvmStatic
        fun writeIntBigEndian(arr: ByteArray, value: Int, index: Int) {
            // toByte keeps only the low 8 bits, so no mask is needed; 0x12345678 is written as 12
            // 34 56 78 from index on.
            arr[index] = (value ushr 24).toByte()
            arr[index + 1] = (value ushr 16).toByte()
            arr[index + 2] = (value ushr 8).toByte()
            arr[index + 3] = value.toByte()
        }

        @JvmStatic
        fun writeIntLittleEndian(arr: ByteArray, value: Int, index: Int) {
            // Same bytes in reverse order: 0x12345678 is written as 78 56 34 12.
            arr[index] = value.toByte()
            arr[index + 1] = (value ushr 8).toByte()
            arr[index + 2] = (value ushr 16).toByte()
            arr[index + 3] = (value ushr 24).toByte()
        }

        /**
         * The last byte is left unmasked because shl 24 discards its sign extension, matching
         * readIntBigEndian.
         */
        @JvmStatic
        fun readIntLittleEndian(index: Int, data: ByteArray): Int =
            ((data[index].toInt() and 0xFF)
                    or ((data[index + 1].toInt() and 0xFF) shl 8)
                    or ((data[index + 2].toInt() and 0xFF) shl 16)
                    or (data[index + 3].toInt() shl 24))

        /**
         * Reads always start at byte 0 of src and advance 4 bytes per int, so src needs at least 4
         * * length bytes and dst at least length slots; length 2 reads bytes 0 to 7.
         */
        @JvmStatic
        fun readIntArrayLittleEndian(src: ByteArray, dst: IntArray, length: Int) {
            var ix = 0
            for (i in 0 until length) {
                dst[i] = readIntLittleEndian(ix, src)
                ix += 4
            }
        }

        @JvmStatic
        fun readLongLittleEndian(index: Int, data: ByteArray): Long {
            // Masking with 0xFFFFFFFFL stops sign extension: without it a low word of -1 would
            // become -1L and its OR would overwrite the high half.
            val low = readIntLittleEndian(index, data).toLong() and 0xFFFFFFFFL
            val high = readIntLittleEndian(index + 4, data).toLong() and 0xFFFFFFFFL
            return (high shl 32) or low
        }

        @JvmStatic
        fun writeLongBigEndian(index: Int, value: Long, data: ByteArray) {
            // The high word goes to index and the low word to index + 4, giving 8 big-endian
            // bytes.
            val hi = (value ushr 32).toInt()
            val lo = (value and 0xFFFFFFFFL).toInt()
            writeIntBigEndian(data, hi, index)
            writeIntBigEndian(data, lo, index + 4)
        }

        @JvmStatic
        fun writeLongLittleEndian(index: Int, value: Long, data: ByteArray) {
            // The low word goes first, so both the word order and the byte order are
            // little-endian.
            writeIntLittleEndian(data, (value and 0xFFFFFFFFL).toInt(), index)
            writeIntLittleEndian(data, (value ushr 32).toInt(), index + 4)
        }
    }

    // Returns the next offset only when another one follows it, otherwise -1.
    override fun getCheckedEocOffset(index: Int): Int {
        // With nextEoc(5) = 9 and nextEoc(9) = -1 this returns -1, not 9.
        val offset = nextEoc(index)
        if (offset == -1) {
            return -1
        }
        if (nextEoc(offset) == -1) {
            return -1
        }
        return offset
    }

    // Returns the next offset only when another one follows it, otherwise -1.
    override fun getCheckedDefiniteOffset(index: Int): Int {
        // Same two-step check as getCheckedEocOffset, using nextDefinite.
        val offset = nextDefinite(index)
        if (offset == -1) {
            return -1
        }
        if (nextDefinite(offset) == -1) {
            return -1
        }
        return offset
    }

    override fun getDefiniteOffset(index: Int): Int = nextDefinite(index)

    override fun getEocOffset(index: Int): Int = nextEoc(index)

    abstract fun getLength(): Int
    abstract fun nextEoc(index: Int): Int
    abstract fun nextDefinite(index: Int): Int
    abstract fun getNode(index: Int): LinkPresenter?

    abstract fun getFloatValue(value: AnimationVector): Float
    abstract fun setFloatValue(value: AnimationVector, amount: Float)

    abstract fun withValue(tag: c_2, value: Any?): AbstractByteCodec
    abstract fun readValue(tag: c_2): Any?

    @Throws(
        DiscoveryException.EncryptionNotSupportedException::class,
        DiscoveryException.EofException::class,
        DiscoveryException.ErrorResponseException::class,
        DiscoveryException.ParsingException::class,
        DiscoveryException.TimeoutException::class,
        DiscoveryException.UnknownErrorException::class,
        HttpErrorException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    abstract fun decode(): Any

    // The argument is ignored.
    constructor(ignored: Int) : this()
}

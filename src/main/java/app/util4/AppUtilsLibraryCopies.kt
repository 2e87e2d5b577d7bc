@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.util4

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.node.LayoutNode
import asn1.DerSequence
import asn1.EncodableSet
import asn1.EncodableVector
import asn1.ObjectId
import asn1.OctetString
import asn1.TaggedObject
import bike.BikePrivateKey
import bytepack.ByteLoader
import bytestore.LongStore
import cmce.CmceParams
import cmce.CmcePrivateKey
import crypto.AsymmetricKey
import digests.ShakeDigest
import dilithium.DilithiumPrivateKey
import falcon.FalconPrivateKey
import frodo.FrodoPrivateKey
import geometry.GeometryFormat
import hqc.HqcPrivateKey
import keyinfo.PublicKeyInfoFactory
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URL
import lms.HssPrivateKey
import lms.LmsPrivateKey
import mayo.MayoPrivateKey
import mldsa.MlDsaPrivateKey
import mlkem.MlKemPrivateKey
import net.mm2d.upnp.Http
import newhope.NewHopePrivateKey
import ntru.NtruPrivateKey
import ntruprime.NtruLPrimePrivateKey
import ntruprime.SntruPrimePrivateKey
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters
import org.bouncycastle.pqc.crypto.lms.LMSigParameters
import org.bouncycastle.pqc.crypto.rainbow.b_2
import org.bouncycastle.pqc.crypto.xmss.BDS
import org.bouncycastle.pqc.crypto.xmss.BDSStateMap
import org.bouncycastle.pqc.crypto.xmss.g_2
import org.bouncycastle.util.Arrays
import picnic.PicnicPrivateKey
import pkcs.KeyInfo
import pkcs.PkcsOids
import pqcasn1.CmcePrivateKeyData
import pqcasn1.CmcePublicKeyData
import pqcasn1.FalconPrivateKeyData
import pqcasn1.FalconPublicKeyData
import pqcasn1.PqcOids
import pqcasn1.Sphincs256KeyParams
import pqcasn1.XmssKeyParams
import pqcasn1.XmssMtKeyParams
import pqcasn1.XmssMtPrivateKeyData
import pqcasn1.XmssPrivateKeyData
import pqcutil.PqcUtils
import registry.RegistryEntry
import saber.SaberPrivateKey
import slhdsa.SlhDsaPrivateKey
import snova.SnovaPrivateKey
import sphincs.SphincsPrivateKey
import sphincsplus.SphincsPlusPrivateKey
import ssdp.SsdpMessage
import x509.AlgorithmId
import xmssutil.XmssMtPrivateKey
import xmssutil.XmssUtils

/**
 * Library internals that R8 merged into [AppUtils]: BouncyCastle's post-quantum key encoding (PrivateKeyInfo
 * and LMS key building), Compose's CornerRadius text and remeasure check, mmupnp's SSDP location check, and
 * singleton holders of library classes that the tree doesn't hold. Nothing in the tree calls them, so this
 * file stays out of the build (README).
 */
object AppUtilsLibraryCopies {

    /** Describes a corner radius packed as two float bit patterns (x in the high word, y in the low word). */
    fun cornerRadiusString(packed: Long): String {
        val xBits = (packed shr 32).toInt()
        val x = Float.fromBits(xBits)
        val yBits = (packed and 0xffffffffL).toInt()
        // Float == treats 0.0 and −0.0 as equal and NaN as unequal, so a NaN radius always prints
        // as elliptical.
        if (x == Float.fromBits(yBits)) {
            return "CornerRadius.circular(" + GeometryFormat.formatFloat(Float.fromBits(xBits)) + ")"
        }
        return "CornerRadius.elliptical(" + GeometryFormat.formatFloat(Float.fromBits(xBits)) + ", " +
                GeometryFormat.formatFloat(Float.fromBits(yBits)) + ")"
    }

    /**
     * The first caller builds the instance under the class lock. The second null check stops a
     * racing caller from building another.
     */
    fun getSecondSingleton(): SecondSingleton {
        if (SecondSingleton.instance != null) return SecondSingleton.instance
        synchronized(SecondSingleton::class.java) {
            if (SecondSingleton.instance == null) {
                SecondSingleton.instance = SecondSingleton()
            }
            return SecondSingleton.instance
        }
    }

    fun getThirdSingleton(): ThirdSingleton {
        if (ThirdSingleton.instance != null) return ThirdSingleton.instance
        synchronized(ThirdSingleton::class.java) {
            if (ThirdSingleton.instance == null) {
                ThirdSingleton.instance = ThirdSingleton()
            }
            return ThirdSingleton.instance
        }
    }

    /**
     * Lazily wraps a Handler on the main Looper, created once under the holder's class lock.
     */
    val mainHandlerExecutor: MainHandlerScheduler
        get() {
            if (MainHandlerHolder.instance != null) return MainHandlerHolder.instance
            synchronized(MainHandlerHolder::class.java) {
                if (MainHandlerHolder.instance == null) {
                    MainHandlerHolder.instance = MainHandlerScheduler(Handler(Looper.getMainLooper()))
                }
                return MainHandlerHolder.instance
            }
        }

    val firstSingleton: FirstSingleton
        get() {
            if (FirstSingleton.instance != null) return FirstSingleton.instance
            synchronized(FirstSingleton::class.java) {
                if (FirstSingleton.instance == null) {
                    FirstSingleton.instance = FirstSingleton()
                }
                return FirstSingleton.instance
            }
        }

    @Throws(IOException::class)
    fun convertToKeyInfo(
        privateKey: AsymmetricKey,
        sigAlgId: EncodableSet?
    ): KeyInfo {
        val keyInfo: KeyInfo
        if (privateKey is SphincsPrivateKey) {
            val algorithm = AlgorithmId(
                PqcOids.sphincs256,
                Sphincs256KeyParams(PqcUtils.sphincsDigestAlgorithm(privateKey.treeDigest as String))
            )
            keyInfo = KeyInfo(
                algorithm,
                OctetString(Arrays.clone(privateKey.keyData), 0),
                null,
                null
            )
        } else if (privateKey is NewHopePrivateKey) {
            val algorithm = AlgorithmId(PqcOids.newHope)
            val secretData = Arrays.clone(privateKey.secretData)
            // Two bytes per element, low byte first; 0x1234 becomes 0x34, 0x12.
            val encoded = ByteArray(secretData.size * 2)
            for (i in secretData.indices) {
                val value = secretData[i]
                encoded[i * 2] = value.toByte()
                encoded[i * 2 + 1] = (value.toInt() ushr 8).toByte()
            }
            keyInfo = KeyInfo(
                algorithm,
                OctetString(encoded, 0),
                null,
                null
            )
        } else if (privateKey is LmsPrivateKey) {
            val out = ByteArrayOutputStream()
            // The bytes 00 00 00 01 sit where the HSS branch writes its 4-byte level, so a single
            // LMS key is encoded as one level.
            out.write(0)
            out.write(0)
            out.write(0)
            out.write(1)
            try {
                out.write(privateKey.getEncoded())
            } catch (e: Exception) {
                // Failures from getEncoded surface as RuntimeException, not as the declared
                // IOException.
                throw RuntimeException(e.message, e)
            }
            // pubEnc holds the prefixed private encoding; the public key goes into encoding below.
            val pubEnc = out.toByteArray()
            val out2 = ByteArrayOutputStream()
            out2.write(0)
            out2.write(0)
            out2.write(0)
            out2.write(1)
            val lmsPublicKey = privateKey.derivePublicKey()
            try {
                out2.write(lmsPublicKey.toByteArray())
            } catch (e: Exception) {
                throw RuntimeException(e.message, e)
            }
            val encoding = out2.toByteArray()
            keyInfo = KeyInfo(
                AlgorithmId(PkcsOids.hssLmsHashSig),
                OctetString(pubEnc, 0),
                sigAlgId,
                encoding
            )
        } else if (privateKey is HssPrivateKey) {
            val out3 = ByteArrayOutputStream()
            val index = privateKey.level
            // The level is written big-endian; level 2 gives 00 00 00 02.
            out3.write((index ushr 24).toByte().toInt())
            out3.write((index ushr 16).toByte().toInt())
            out3.write((index ushr 8).toByte().toInt())
            out3.write(index.toByte().toInt())
            try {
                out3.write(privateKey.getEncoded())
            } catch (e: Exception) {
                throw RuntimeException(e.message, e)
            }
            val encoding1 = out3.toByteArray()
            val out4 = ByteArrayOutputStream()
            val levelForPublic = privateKey.level
            out4.write((levelForPublic ushr 24).toByte().toInt())
            out4.write((levelForPublic ushr 16).toByte().toInt())
            out4.write((levelForPublic ushr 8).toByte().toInt())
            out4.write(levelForPublic.toByte().toInt())
            // Only keys[0] feeds the public key, and it is read while holding the key's monitor. A
            // null result throws NullPointerException.
            val lmsPublicKey = synchronized(privateKey) {
                privateKey.keys[0].derivePublicKey() ?: throw NullPointerException("lmsPublicKey")
            }
            try {
                out4.write(lmsPublicKey.toByteArray())
            } catch (e: Exception) {
                throw RuntimeException(e.message, e)
            }
            val encoding = out4.toByteArray()
            keyInfo = KeyInfo(
                AlgorithmId(PkcsOids.hssLmsHashSig),
                OctetString(encoding1, 0),
                sigAlgId,
                encoding
            )
        } else if (privateKey is SphincsPlusPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.sphincsPlusOids[privateKey.params] as ObjectId?)
            val privateEncoding = OctetString(privateKey.getEncoded(), 0)
            val publicKey = privateKey.publicKey
            // The public key bytes are c followed by e.
            keyInfo = KeyInfo(
                algorithm,
                privateEncoding,
                sigAlgId,
                Arrays.concatenate(
                    publicKey.c as ByteArray?,
                    publicKey.e as ByteArray?
                )
            )
        } else if (privateKey is SlhDsaPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.slhDsaOids[privateKey.params] as ObjectId?)
            // Private octets are secret c, secret e, public e and public k, in that order. No
            // separate public key is attached.
            val parts = arrayOfNulls<ByteArray>(4)
            val secretKey = privateKey.secretKey
            parts[0] = secretKey.c as ByteArray?
            parts[1] = secretKey.e as ByteArray?
            val publicKey = privateKey.publicKey
            parts[2] = publicKey.e as ByteArray?
            parts[3] = publicKey.k as ByteArray?
            keyInfo = KeyInfo(
                algorithm,
                Arrays.concatenate(parts),
                sigAlgId,
                null
            )
        } else if (privateKey is PicnicPrivateKey) {
            val encoding = Arrays.clone(privateKey.encoding)
            val algorithm = AlgorithmId(PqcUtils.picnicOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(encoding, 0),
                sigAlgId,
                null
            )
        } else if (privateKey is CmcePrivateKey) {
            // Rebuilds the public-key matrix from the private key bytes, then splits those bytes
            // into the fields of CmcePrivateKeyData. The matrix bytes end up in signature.
            val params = privateKey.params as CmceParams
            val algorithm = AlgorithmId(PqcUtils.cmceOids[params] as ObjectId?)
            val engine = (privateKey.params as CmceParams).engine
            val seed = privateKey.keyData
            val gfBits = engine.gfBits
            val sysN = engine.sysN
            val pkNRows = engine.pkNRows
            val usePadding = engine.usePadding
            // With padding, each of the pkNRows rows keeps the bytes from (pkNRows - 1) / 8 to the
            // end of its row. Without padding, rows hold pkNCols bits each and are packed with no
            // per-row padding.
            val signature = ByteArray(
                if (usePadding) (sysN / 8 - (pkNRows - 1) / 8) * pkNRows else engine.pkNCols * pkNRows / 8
            )
            // There is one permutation value and one pi entry per field element. For example,
            // gfBits 12 gives 4096 entries and a permBytes of 16384.
            val fieldSize = 1 shl gfBits
            val pi = ShortArray(fieldSize)
            val perm = IntArray(fieldSize)
            val rowBytes = sysN / 8
            val permBytes = fieldSize * 4
            val hashLength = permBytes + rowBytes
            val hash = ByteArray(hashLength)
            // hashLength is permBytes + rowBytes, so the fieldSize 32-bit values read from here
            // end 32 + irrBytes bytes before the end of the hash.
            val hashOffset = hashLength - 32 - engine.irrBytes - permBytes
            val shake = ShakeDigest(256)
            // The hash input is the single byte 64 followed by the first 32 key bytes. Changing
            // either one yields a different permutation.
            shake.update(64.toByte())
            shake.update(seed, 0, 32)
            shake.doFinal(hash, 0, hashLength)
            for (i in 0 until fieldSize) {
                perm[i] = ByteLoader.load4(i * 4 + hashOffset, hash)
            }
            val gfMask = engine.gfMask
            val gf = engine.gf
            val sysT = engine.sysT
            // goppa has sysT + 1 coefficients, and the top one is fixed at 1. The rest come from
            // key bytes 40 onward, two bytes per coefficient, low byte first, masked to gfBits
            // bits.
            val goppa = ShortArray(sysT + 1)
            goppa[sysT] = 1
            for (i in 0 until sysT) {
                val j = i * 2
                goppa[i] = (((seed[j + 40].toInt() and 0xff) or ((seed[j + 41].toInt() and 0xff) shl 8))
                    .toShort().toInt() and gfMask).toShort()
            }
            val sortBuf = LongArray(fieldSize)
            for (i in 0 until fieldSize) {
                // Each entry carries the permutation value from bit 31 up and the index i below
                // it, so sorting orders the indices by value. Clearing bit 63 keeps every entry
                // non-negative for the sign-based compare below.
                sortBuf[i] = ((perm[i].toLong() shl 31) or i.toLong()) and 0x7fffffffffffffffL
            }
            // constant-time sort of the packed (value, index) pairs
            if (fieldSize >= 2) {
                // top becomes the largest power of two below fieldSize; for 4096 it stops at 2048.
                var top = 1
                while (top < fieldSize - top) {
                    top += top
                }
                var p = top
                while (p > 0) {
                    for (i in 0 until fieldSize - p) {
                        if ((i and p) == 0) {
                            val j = i + p
                            val hi = sortBuf[j]
                            val lo = sortBuf[i]
                            // The mask is all ones when hi < lo (the difference is negative), so
                            // the XORs swap the pair without a branch. Afterwards sortBuf[i] <=
                            // sortBuf[j].
                            val mask = -((hi - lo) ushr 63) and (lo xor hi)
                            sortBuf[i] = lo xor mask
                            sortBuf[j] = sortBuf[j] xor mask
                        }
                    }
                    val savedTop = top
                    var i = 0
                    while (top > p) {
                        while (i < fieldSize - top) {
                            if ((i and p) == 0) {
                                val target = i + p
                                var value = sortBuf[target]
                                var r = top
                                while (r > p) {
                                    val other = i + r
                                    val current = sortBuf[other]
                                    val mask = -((current - value) ushr 63) and (value xor current)
                                    value = value xor mask
                                    sortBuf[other] = current xor mask
                                    r = r ushr 1
                                }
                                sortBuf[target] = value
                            }
                            i++
                        }
                        top = top ushr 1
                    }
                    p = p ushr 1
                    top = savedTop
                }
            }
            // If any two sorted values share their bits above 31, the break below ends this loop
            // before the matrix is built. signature is then left as allocated, all zero.
            var position = 1
            while (true) {
                if (position >= fieldSize) {
                    val support = ShortArray(sysN)
                    for (i in 0 until fieldSize) {
                        // Sorted entries keep their index in the low bits, so pi lists indices
                        // ordered by permutation value. The mask keeps gfBits bits.
                        pi[i] = (sortBuf[i] and gfMask.toLong()).toInt().toShort()
                    }
                    for (i in 0 until sysN) {
                        val s = pi[i].toInt()
                        // reverse the bits of the 16-bit value
                        val s1 = (((s and 0xff00) shr 8) or ((s and 0xff) shl 8)).toShort().toInt()
                        val s2 = (((s1 and 0xf0f0) shr 4) or ((s1 and 0xf0f) shl 4)).toShort().toInt()
                        val s3 = (((s2 and 0xcccc) shr 2) or ((s2 and 0x3333) shl 2)).toShort().toInt()
                        val s4 = (((s3 and 0xaaaa) shr 1) or ((s3 and 0x5555) shl 1)).toShort().toInt()
                        support[i] = (if (gfBits == 12) s4 shr 4 else s4 shr 3).toShort()
                    }
                    val inverses = ShortArray(sysN)
                    for (i in 0 until sysN) {
                        val point = support[i]
                        var value = goppa[sysT]
                        // Walks goppa from the top coefficient down. Each step combines the
                        // running value with the support point through gf.c1 and adds the next
                        // lower coefficient by XOR.
                        for (j in sysT - 1 downTo 0) {
                            value = (gf.c1(value, point).toInt() xor goppa[j].toInt()).toShort()
                        }
                        inverses[i] = value
                    }
                    for (i in 0 until sysN) {
                        inverses[i] = gf.b1(inverses[i])
                    }
                    // Rows are indexed cursor * gfBits + bit, so pkNRows must be at least sysT *
                    // gfBits. Each row holds sysN bits in rowBytes bytes.
                    val matrix = Array(pkNRows) { ByteArray(rowBytes) }
                    for (i in 0 until pkNRows) {
                        for (j in 0 until rowBytes) {
                            matrix[i][j] = 0
                        }
                    }
                    var cursor = 0
                    while (cursor < sysT) {
                        // Reads inverses[j + 7], so sysN must be a multiple of 8. Byte j / 8 packs
                        // bit `bit` of entries j..j+7, with entry j in the lowest bit.
                        for (j in 0 until sysN step 8) {
                            for (bit in 0 until gfBits) {
                                var b = (inverses[j + 7].toInt() ushr bit) and 1
                                b = (b shl 1) or ((inverses[j + 6].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j + 5].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j + 4].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j + 3].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j + 2].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j + 1].toInt() ushr bit) and 1)
                                b = (b shl 1) or ((inverses[j].toInt() ushr bit) and 1)
                                matrix[cursor * gfBits + bit][j / 8] = b.toByte()
                            }
                        }
                        // After each block of gfBits rows, every entry is combined with its
                        // support point through gf.c1 before the next block is built.
                        for (j in 0 until sysN) {
                            inverses[j] = gf.c1(inverses[j], support[j])
                        }
                        cursor++
                    }
                    // reduce the matrix to systematic form and write out the public key
                    var row = 0
                    eliminate@ while (true) {
                        if (row >= pkNRows) {
                            if (usePadding) {
                                val tail = pkNRows % 8
                                if (tail == 0) {
                                    System.arraycopy(matrix[cursor], (pkNRows - 1) / 8, signature, 0, rowBytes)
                                    break@eliminate
                                }
                                var r = 0
                                var out = 0
                                // Each row is shifted right by tail bits so the bits after the
                                // identity block start at bit 0 of the output. Each row yields
                                // rowBytes - (pkNRows - 1) / 8 bytes, matching the size allocated
                                // for signature.
                                while (r < pkNRows) {
                                    var j = (pkNRows - 1) / 8
                                    while (j < rowBytes - 1) {
                                        val rowData = matrix[r]
                                        val low = (rowData[j].toInt() and 0xff) ushr tail
                                        j++
                                        signature[out] = ((rowData[j].toInt() shl (8 - tail)) or low).toByte()
                                        out++
                                    }
                                    signature[out] = ((matrix[r][j].toInt() and 0xff) ushr tail).toByte()
                                    r++
                                    out++
                                }
                                break@eliminate
                            }
                            // The identity block is dropped. colBytes covers the remaining sysN -
                            // pkNRows columns, rounded up, copied from byte pkNRows / 8. With sysN
                            // 3488 and pkNRows 768, that is 340 bytes per row starting at byte 96.
                            val colBytes = (sysN - pkNRows + 7) / 8
                            for (r in 0 until pkNRows) {
                                System.arraycopy(matrix[r], pkNRows / 8, signature, colBytes * r, colBytes)
                            }
                            break@eliminate
                        }
                        // cursor is reused here as the byte index of the pivot column; row 13
                        // gives byte 1, bit 5.
                        cursor = row ushr 3
                        val bit = row and 7
                        if (engine.usePivots) {
                            // Only the last 32 rows get this treatment. They are reduced over a
                            // 64-column window starting at column pivotRow.
                            val pivotRow = pkNRows - 32
                            if (row == pivotRow) {
                                // reorder columns so that the last 32 rows can be reduced
                                val words = LongArray(64)
                                val ctzList = LongArray(32)
                                val tmp = ByteArray(9)
                                val blockIndex = pivotRow / 8
                                val shift = pivotRow % 8
                                // With padding, pivotRow may not fall on a byte boundary. Nine
                                // bytes are therefore shifted right by pivotRow % 8 to form the
                                // 64-bit window.
                                if (usePadding) {
                                    for (i in 0 until 32) {
                                        for (j in 0 until 9) {
                                            tmp[j] = matrix[pivotRow + i][blockIndex + j]
                                        }
                                        for (j in 0 until 8) {
                                            tmp[j] = (((tmp[j].toInt() and 0xff) shr shift) or
                                                    (tmp[j + 1].toInt() shl (8 - shift))).toByte()
                                        }
                                        words[i] = ByteLoader.load8(0, tmp)
                                    }
                                } else {
                                    for (i in 0 until 32) {
                                        words[i] = ByteLoader.load8(blockIndex, matrix[pivotRow + i])
                                    }
                                }
                                for (i in 0 until 32) {
                                    var combined = words[i]
                                    for (j in i + 1 until 32) {
                                        combined = combined or words[j]
                                    }
                                    var ctz = 0L
                                    // If the remaining words have no set bit in the window,
                                    // elimination stops and signature stays as allocated.
                                    if (combined == 0L) {
                                        break@eliminate
                                    }
                                    // Finds the lowest set bit of combined without data-dependent
                                    // branches and uses it as the pivot column. combined 0b1000
                                    // gives pivot 3.
                                    val inverted = combined.inv()
                                    var ones = 72340172838076673L
                                    for (j in 0 until 8) {
                                        ones = ones and (inverted ushr j)
                                        ctz += ones
                                    }
                                    val high = ctz and 0x808080808080808L
                                    val spread1 = high or (high ushr 1)
                                    var spread = spread1 or (spread1 ushr 2)
                                    var shifted = ctz ushr 8
                                    var total = ctz + (shifted and spread)
                                    for (j in 2 until 8) {
                                        spread = spread and (spread ushr 8)
                                        shifted = shifted ushr 8
                                        total += shifted and spread
                                    }
                                    val pivot = total.toInt() and 0xff
                                    ctzList[i] = pivot.toLong()
                                    // First masks lower words into words[i] until its pivot bit is
                                    // set, then clears that bit from every lower word.
                                    for (j in i + 1 until 32) {
                                        val word = words[i]
                                        words[i] = word xor (words[j] and (((word shr pivot) and 1L) - 1L))
                                    }
                                    for (j in i + 1 until 32) {
                                        val word = words[j]
                                        words[j] = word xor (words[i] and -((word shr pivot) and 1L))
                                    }
                                }
                                // pi[pivotRow + i] swaps with pi[pivotRow + j] exactly when j
                                // equals ctzList[i]. The mask form keeps the swap branch-free.
                                for (i in 0 until 32) {
                                    for (j in i + 1 until 64) {
                                        val first = pivotRow + i
                                        val s = pi[first]
                                        val second = pivotRow + j
                                        val s1 = pi[second]
                                        val swap = -(((j.toShort().toInt() xor ctzList[i].toInt().toShort().toInt()) - 1L) ushr 63) and
                                                (s.toInt() xor s1.toInt()).toLong()
                                        pi[first] = (s.toLong() xor swap).toInt().toShort()
                                        pi[second] = (swap xor pi[second].toLong()).toInt().toShort()
                                    }
                                }
                                for (r in 0 until pkNRows) {
                                    var word: Long
                                    if (usePadding) {
                                        for (j in 0 until 9) {
                                            tmp[j] = matrix[r][blockIndex + j]
                                        }
                                        for (j in 0 until 8) {
                                            tmp[j] = (((tmp[j].toInt() and 0xff) shr shift) or
                                                    (tmp[j + 1].toInt() shl (8 - shift))).toByte()
                                        }
                                        word = ByteLoader.load8(0, tmp)
                                    } else {
                                        word = ByteLoader.load8(blockIndex, matrix[r])
                                    }
                                    // Swaps bit j with bit ctzList[j] of the window in every row,
                                    // matching the moves just applied to pi.
                                    for (j in 0 until 32) {
                                        val column = ctzList[j].toInt()
                                        val diff = ((word shr j) xor (word shr column)) and 1L
                                        word = (diff shl j) xor ((diff shl column) xor word)
                                    }
                                    // Writes the window back while keeping the bits of the first
                                    // and last byte that lie outside it.
                                    if (usePadding) {
                                        LongStore.store8(0, word, tmp)
                                        val target = matrix[r]
                                        val last = blockIndex + 8
                                        val kept = ((target[last].toInt() and 0xff) ushr shift) shl shift
                                        val top8 = tmp[7].toInt() and 0xff
                                        val back = 8 - shift
                                        target[last] = (kept or (top8 ushr back)).toByte()
                                        target[blockIndex] = (((tmp[0].toInt() and 0xff) shl shift) or
                                                ((target[blockIndex].toInt() and 0xff) and ((1 shl shift) - 1))).toByte()
                                        for (j in 7 downTo 1) {
                                            val rowData = matrix[r]
                                            val upper = (tmp[j].toInt() and 0xff) shl shift
                                            rowData[blockIndex + j] = (((tmp[j - 1].toInt() and 0xff) ushr back) or upper).toByte()
                                        }
                                    } else {
                                        LongStore.store8(blockIndex, word, matrix[r])
                                    }
                                }
                            }
                        }
                        val next = row + 1
                        // Branch-free pivot search. A lower row is XORed in whenever its pivot bit
                        // differs from this row's, so the pivot ends up 1 if any lower row has it
                        // set.
                        for (r in next until pkNRows) {
                            val mask = (-(((matrix[row][cursor].toInt() xor matrix[r][cursor].toInt()) shr bit) and 1)).toByte()
                            for (c in 0 until rowBytes) {
                                matrix[row][c] = (matrix[row][c].toInt() xor (matrix[r][c].toInt() and mask.toInt())).toByte()
                            }
                        }
                        // A zero pivot means no lower row had this column set. Elimination stops
                        // and signature stays as allocated.
                        if (((matrix[row][cursor].toInt() shr bit) and 1) == 0) {
                            break@eliminate
                        }
                        // Clears the pivot column from every other row, above and below. This
                        // builds an identity block in the first pkNRows columns.
                        for (r in 0 until pkNRows) {
                            if (r != row) {
                                val mask = (-((matrix[r][cursor].toInt() shr bit) and 1)).toByte()
                                for (c in 0 until rowBytes) {
                                    matrix[r][c] = (matrix[r][c].toInt() xor (matrix[row][c].toInt() and mask.toInt())).toByte()
                                }
                            }
                        }
                        row = next
                    }
                    break
                }
                if ((sortBuf[position - 1] shr 31) == (sortBuf[position] shr 31)) {
                    break
                }
                position++
            }
            val cmcePublicKey = CmcePublicKeyData(signature)
            val keyBytes = privateKey.keyData
            // Key byte layout: 32 bytes delta, 8 bytes pivots, then two bytes per Goppa
            // coefficient from byte 40. alpha runs up to the last 32 bytes, which form secret. For
            // example, goppaDegree 64 puts alpha at byte 168.
            val delta = Arrays.copyOfRange(keyBytes, 0, 32)
            val pivots = Arrays.copyOfRange(keyBytes, 32, 40)
            val goppaPoly = Arrays.copyOfRange(keyBytes, 40, (privateKey.params as CmceParams).goppaDegree * 2 + 40)
            val alpha = Arrays.copyOfRange(
                keyBytes,
                (privateKey.params as CmceParams).goppaDegree * 2 + 40,
                keyBytes.size - 32
            )
            val secret = Arrays.copyOfRange(keyBytes, keyBytes.size - 32, keyBytes.size)
            val cmcePrivateKey = CmcePrivateKeyData()
            cmcePrivateKey.version = 0
            cmcePrivateKey.delta = Arrays.clone(delta)
            cmcePrivateKey.pivots = Arrays.clone(pivots)
            cmcePrivateKey.goppaPoly = Arrays.clone(goppaPoly)
            cmcePrivateKey.alpha = Arrays.clone(alpha)
            cmcePrivateKey.secret = Arrays.clone(secret)
            cmcePrivateKey.publicKey = cmcePublicKey
            keyInfo = KeyInfo(
                algorithm,
                cmcePrivateKey,
                sigAlgId,
                null
            )
        } else if (privateKey is g_2) {
            val oid = PqcOids.xmss
            val height = privateKey.k.height
            val digestAlgorithm = PqcUtils.xmssDigestAlgorithm(privateKey.e as String)
            val algorithm = AlgorithmId(oid, XmssKeyParams(height, digestAlgorithm))
            // Layout: a 4-byte big-endian index, four n-byte fields, then the serialized BDS state
            // to the end. With n 32 the state starts at byte 132.
            val encoding0 = privateKey.getEncoded()
            val pubKey = privateKey.k
            val n = pubKey.digestSize
            val h = pubKey.height
            val k = XmssUtils.bytesToBigEndian(4, encoding0).toInt()
            if (!XmssUtils.isIndexValid(h, k.toLong())) {
                throw IllegalArgumentException("index out of bounds")
            }
            var position = 4
            val secretKeySeed = XmssUtils.extractBytes(encoding0, position, n)
            position += n
            val secretKeyPrf = XmssUtils.extractBytes(encoding0, position, n)
            position += n
            val publicSeed = XmssUtils.extractBytes(encoding0, position, n)
            position += n
            val root = XmssUtils.extractBytes(encoding0, position, n)
            position += n
            val bdsState = XmssUtils.extractBytes(encoding0, position, encoding0.size - position)

            val bds: BDS
            try {
                bds = XmssUtils.deserialize(bdsState, BDS::class.java) as BDS
            } catch (e: ClassNotFoundException) {
                throw IOException("cannot parse BDS: " + e.message)
            }

            val params: XmssPrivateKeyData
            // The max index is stored only when it differs from 2^h − 1; h 10 gives 1023.
            if (bds.getMaxIndex() != (1 shl h) - 1) {
                params = XmssPrivateKeyData(k, secretKeySeed, secretKeyPrf, publicSeed, root, bdsState, bds.getMaxIndex())
            } else {
                params = XmssPrivateKeyData(k, secretKeySeed, secretKeyPrf, publicSeed, root, bdsState)
            }

            keyInfo = KeyInfo(algorithm, params, sigAlgId, null)
        } else if (privateKey is XmssMtPrivateKey) {
            val oid = PqcOids.xmssMt
            val height = privateKey.params.height
            val n = privateKey.params.layers
            val algorithm = AlgorithmId(
                oid,
                XmssMtKeyParams(
                    height,
                    n,
                    PqcUtils.xmssDigestAlgorithm(privateKey.treeDigest as String)
                )
            )
            val encoding0 = privateKey.getEncoded()
            // In this branch h is the digest size and k the total height.
            val pubKey = privateKey.params
            val h = pubKey.xmssParams.digestSize
            val k = pubKey.height

            // The index takes ceil(k / 8) bytes; height 20 gives 3.
            val indexSize = (k + 7) / 8
            val i0 = XmssUtils.bytesToBigEndian(indexSize, encoding0).toInt().toLong()
            if (!XmssUtils.isIndexValid(k, i0)) {
                throw IllegalArgumentException("index out of bounds")
            }

            var position = indexSize
            val secretKeySeed = XmssUtils.extractBytes(encoding0, position, h)
            position += h
            val secretKeyPrf = XmssUtils.extractBytes(encoding0, position, h)
            position += h
            val publicSeed = XmssUtils.extractBytes(encoding0, position, h)
            position += h
            val root = XmssUtils.extractBytes(encoding0, position, h)
            position += h
            val bdsState = XmssUtils.extractBytes(encoding0, position, encoding0.size - position)

            val bdsStateMap: BDSStateMap
            try {
                bdsStateMap = XmssUtils.deserialize(bdsState, BDSStateMap::class.java) as BDSStateMap
            } catch (e: ClassNotFoundException) {
                throw IOException("cannot parse BDSStateMap: " + e.message)
            }

            val params: XmssMtPrivateKeyData
            // As in the branch above, the max index is stored only when it differs from 2^k − 1.
            // That bound is computed in Long, so k above 30 does not overflow.
            if (bdsStateMap.getMaxIndex() != (1L shl k) - 1L) {
                params = XmssMtPrivateKeyData(i0, secretKeySeed, secretKeyPrf, publicSeed, root, bdsState, bdsStateMap.getMaxIndex())
            } else {
                params = XmssMtPrivateKeyData(i0, secretKeySeed, secretKeyPrf, publicSeed, root, bdsState)
            }
            keyInfo = KeyInfo(algorithm, params, sigAlgId, null)
        } else if (privateKey is FrodoPrivateKey) {
            val encoding = Arrays.clone(privateKey.encoding)
            val algorithm = AlgorithmId(PqcUtils.frodoOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(encoding, 0),
                sigAlgId,
                null
            )
        } else if (privateKey is SaberPrivateKey) {
            val encoding = Arrays.clone(privateKey.encoding)
            val algorithm = AlgorithmId(PqcUtils.saberOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(encoding, 0),
                sigAlgId,
                null
            )
        } else if (privateKey is NtruPrivateKey) {
            val encoding = Arrays.clone(privateKey.encoding)
            val algorithm = AlgorithmId(PqcUtils.ntruOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(encoding, 0),
                sigAlgId,
                null
            )
        } else if (privateKey is FalconPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.falconOids[privateKey.params] as ObjectId?)
            val publicKeyData = FalconPublicKeyData(Arrays.clone(privateKey.publicKey))
            val f = Arrays.clone(privateKey.f)
            val g = Arrays.clone(privateKey.g)
            val bigF = Arrays.clone(privateKey.bigF)
            val falconKey = FalconPrivateKeyData()
            falconKey.version = 0
            falconKey.f = f
            falconKey.g = g
            falconKey.bigF = bigF
            falconKey.publicKey = publicKeyData
            keyInfo = KeyInfo(
                algorithm,
                falconKey,
                sigAlgId,
                null
            )
        } else if (privateKey is MlKemPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.mlKemOids[privateKey.params] as ObjectId?)
            // Format 1 stores only the seed, under implicit tag [0]. Format 2 stores only the
            // expanded encoding. Any other value stores a SEQUENCE of seed, then expanded
            // encoding.
            when (privateKey.preferredFormat) {
                1 -> {
                    val seedEnc = Arrays.clone(privateKey.seed)
                    keyInfo = KeyInfo(
                        algorithm,
                        TaggedObject(false, 0, OctetString(seedEnc, 0)),
                        sigAlgId,
                        null
                    )
                }
                2 -> {
                    val priv = privateKey.getEncoded()
                    keyInfo = KeyInfo(
                        algorithm,
                        OctetString(priv, 0),
                        sigAlgId,
                        null
                    )
                }
                else -> {
                    val seedEnc = Arrays.clone(privateKey.seed)
                    val priv = privateKey.getEncoded()
                    keyInfo = KeyInfo(
                        algorithm,
                        DerSequence(
                            OctetString(seedEnc, 0),
                            OctetString(priv, 0)
                        ),
                        sigAlgId,
                        null
                    )
                }
            }
        } else if (privateKey is NtruLPrimePrivateKey) {
            // Field order inside the SEQUENCE is enca, publicKey, rho, hash.
            val vec = EncodableVector()
            vec.add(OctetString(Arrays.clone(privateKey.enca), 0))
            vec.add(OctetString(Arrays.clone(privateKey.publicKey), 0))
            vec.add(OctetString(Arrays.clone(privateKey.rho), 0))
            vec.add(OctetString(Arrays.clone(privateKey.hash), 0))

            keyInfo = KeyInfo(
                AlgorithmId(PqcUtils.ntruLPrimeOids[privateKey.params] as ObjectId?),
                DerSequence(vec),
                sigAlgId,
                null
            )
        } else if (privateKey is SntruPrimePrivateKey) {
            // Field order inside the SEQUENCE is f, ginv, publicKey, rho, hash.
            val vec = EncodableVector()
            vec.add(OctetString(Arrays.clone(privateKey.f), 0))
            vec.add(OctetString(Arrays.clone(privateKey.ginv), 0))
            vec.add(OctetString(Arrays.clone(privateKey.publicKey), 0))
            vec.add(OctetString(Arrays.clone(privateKey.rho), 0))
            vec.add(OctetString(Arrays.clone(privateKey.hash), 0))

            keyInfo = KeyInfo(
                AlgorithmId(PqcUtils.sntruPrimeOids[privateKey.params] as ObjectId?),
                DerSequence(vec),
                sigAlgId,
                null
            )
        } else if (privateKey is MlDsaPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.mlDsaOids[privateKey.params] as ObjectId?)
            // Uses the same three formats as the ML-KEM branch.
            when (privateKey.preferredFormat) {
                1 -> {
                    val keyEnc = Arrays.clone(privateKey.seed)
                    keyInfo = KeyInfo(
                        algorithm,
                        TaggedObject(false, 0, OctetString(keyEnc, 0)),
                        sigAlgId,
                        null
                    )
                }
                2 -> {
                    val priv = privateKey.getEncoded()
                    keyInfo = KeyInfo(
                        algorithm,
                        OctetString(priv, 0),
                        sigAlgId,
                        null
                    )
                }
                else -> {
                    val keyEnc = Arrays.clone(privateKey.seed)
                    val priv = privateKey.getEncoded()
                    keyInfo = KeyInfo(
                        algorithm,
                        DerSequence(
                            OctetString(keyEnc, 0),
                            OctetString(priv, 0)
                        ),
                        sigAlgId
                    )
                }
            }
        } else if (privateKey is DilithiumPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.dilithiumOids[privateKey.params] as ObjectId?)
            val rho = privateKey.rho
            val t1 = privateKey.t1
            val rhoCopy = Arrays.clone(rho)
            val t1Copy = Arrays.clone(t1)
            // Private octets are rho, key, tr, s1, s2 and t0, in that order. The attached public
            // part is rho followed by t1.
            val encoded = Arrays.concatenate(
                arrayOf(
                    privateKey.rho,
                    privateKey.key,
                    privateKey.tr,
                    privateKey.s1,
                    privateKey.s2,
                    privateKey.t0
                )
            )
            val octets = OctetString(encoded)
            keyInfo = KeyInfo(
                algorithm,
                octets,
                sigAlgId,
                Arrays.concatenate(rhoCopy, t1Copy)
            )
        } else if (privateKey is BikePrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.bikeOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(privateKey.getEncoded()),
                sigAlgId
            )
        } else if (privateKey is HqcPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.hqcOids[privateKey.params] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(Arrays.clone(privateKey.encoding)),
                sigAlgId
            )
        } else if (privateKey is b_2) {
            val algorithm = AlgorithmId(PqcUtils.rainbowOids[privateKey.a()] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(privateKey.getEncoded()),
                sigAlgId
            )
        } else if (privateKey is MayoPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.mayoOids[privateKey.parameters()] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(privateKey.getEncoded()),
                sigAlgId
            )
        } else if (privateKey is SnovaPrivateKey) {
            val algorithm = AlgorithmId(PqcUtils.snovaOids[privateKey.parameters()] as ObjectId?)
            keyInfo = KeyInfo(
                algorithm,
                OctetString(privateKey.getEncoded()),
                sigAlgId
            )
        } else {
            // Any key type not matched above is rejected here.
            throw IOException("key parameters not recognized")
        }
        return keyInfo
    }

    fun getPublicKeyBytes(privKey: AsymmetricKey): ByteArray? {
        // Only public keys are accepted. Any failure while encoding returns null instead of
        // throwing.
        if (privKey.isPrivate) {
            throw IllegalArgumentException("private key found")
        }
        return try {
            PublicKeyInfoFactory.createPublicKeyInfo(privKey).toEncoded()
        } catch (e: Exception) {
            null
        }
    }

    fun isExternalRedirect(message: SsdpMessage, deviceIp: InetAddress): Boolean {
        // Returns false only when location is an http URL (scheme matched case-insensitively)
        // whose host resolves to deviceIp. A null location, another scheme or a failed lookup
        // yields true. The host lookup may block on DNS.
        val isRedirect = message.location?.let { url ->
            Http.a
            url.startsWith("http://", true) &&
                    try { deviceIp == InetAddress.getByName(URL(url).host) } catch (e: IOException) { false }
        } ?: false

        return !isRedirect
    }

    fun reduceModQ(a: Long): Int {
        // Montgomery-style reduction. t is the low 32 bits of a·58728449, and 58728449·8380417 ≡ 1
        // (mod 2^32). So a − t·8380417 has a zero low word, and the shift divides it exactly by
        // 2^32. The result is congruent to a·2^−32 modulo 8380417.
        return ((a - (58728449L * a).toInt().toLong() * 8380417L) ushr 32).toInt()
    }

    fun addOrReplace(list: MutableList<RegistryEntry>, item: RegistryEntry) {
        val name = item.id
        // Every entry with the same id is removed first and the new item is appended at the end,
        // so it does not keep the old position.
        list.removeAll { it.id == name }
        list.add(item)
    }

    fun createLmsPrivateKey(lmsSigParameters: LMSigParameters, lmsOtsParameters: LMOtsParameters, q: Int, I: ByteArray, root: ByteArray?): LmsPrivateKey {
        // root must hold at least b bytes; a null root fails the same way.
        if (root == null || root.size < lmsSigParameters.b) throw java.lang.IllegalArgumentException(
            "root seed is less than " + lmsSigParameters.b
        )

        // maxQ is 2^c; c 5 gives 32.
        val maxQ = 1 shl lmsSigParameters.c
        val lmsPrivateKey = LmsPrivateKey(
            lmsSigParameters,
            lmsOtsParameters,
            q,
            I,
            maxQ,
            root
        )

        return lmsPrivateKey
    }

    fun shouldRemeasure(constraints: LayoutNode): Boolean {
        if (constraints.X != null) {
            val parent = constraints.H()
            if (parent?.X == null || constraints.T0.b) {
                return true
            }
        }
        return false
    }

}

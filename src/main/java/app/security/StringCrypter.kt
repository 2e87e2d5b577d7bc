/*
 * Encrypts strings with AES-CBC under the provider's key and returns them as Base64 text, and
 * reverses that format; any crypto failure yields null rather than an exception.
 */
package app.security

import android.util.Base64

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StringCrypter @Inject constructor(private val keyProvider: KeyProvider) {

    fun encrypt(stringToEncrypt: String): String? {
        val input = stringToEncrypt.toByteArray(Charsets.UTF_8)
        val encryptedInput = try {
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getSecretKey(), ivSpec)
            val encrypted = cipher.doFinal(input)
            // Output is the 16-byte IV followed by the ciphertext: a 5-byte input pads to 16
            // bytes, giving 32 bytes and 44 Base64 characters.
            val encryptedInput = ByteArray(iv.size + encrypted.size)
            for (i in 0 until encryptedInput.size) {
                encryptedInput[i] = if (i < iv.size) iv[i] else encrypted[i - iv.size]
            }
            encryptedInput
        } catch (e: Exception) {
            null
        }
        return if (encryptedInput != null) {
            val base64Encoded = Base64.encode(encryptedInput, Base64.NO_WRAP)
            String(base64Encoded, Charsets.UTF_8)
        } else {
            null
        }
    }

    fun decrypt(stringToDecrypt: String): String? {
        val bytes = stringToDecrypt.toByteArray(Charsets.UTF_8)
        // Decoding sits outside the try, so input that is not Base64 throws rather than returning
        // null.
        val decoded = Base64.decode(bytes, Base64.NO_WRAP)
        val decryptedInput = try {
            // The first 16 bytes are taken as the IV written by encrypt; input shorter than that
            // throws inside the try and yields null.
            val iv = decoded.copyOfRange(0, 16)
            val encrypted = decoded.copyOfRange(16, decoded.size)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, keyProvider.getSecretKey(), ivSpec)
            cipher.doFinal(encrypted)
        } catch (e: Exception) {
            null
        }
        return if (decryptedInput != null) {
            String(decryptedInput, Charsets.UTF_8)
        } else {
            null
        }
    }
}

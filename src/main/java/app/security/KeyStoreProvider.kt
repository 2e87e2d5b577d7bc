/*
 * Keeps an AES key in a password-protected file keystore in app storage, creating both the key and
 * its password on first use. On construction it moves a password from an older preferences file
 * into the crypter preferences, then derives the password and loads or creates the keystore. The
 * password and keystore fields are set only if that succeeds. getSecretKey reads the entry back
 * with that same password.
 */
package app.security

import android.content.Context

import it.ixdevex.centoottantasette.TimModemApplication

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.UUID

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.inject.Inject

class KeyStoreProvider @Inject constructor(private val app: TimModemApplication) : KeyProvider {

    private var password: CharArray? = null
    private var keyStore: KeyStore? = null

    override fun getSecretKey(): SecretKey {
        return keyStore?.getKey("secretKey", password) as SecretKey
    }

    /**
     * Migration runs before getOrCreatePassword so an existing keystore opens with its earlier
     * password instead of a freshly generated one.
     */
    init {
        // Moves the password saved in the legacy preferences file into the crypter preferences
        val oldPrefs = File("data/data/${app.packageName}/shared_prefs/pref187.xml")
        var oldPwd: String? = null
        if (oldPrefs.exists()) {
            oldPwd = app.getSharedPreferences(
                "pref187",
                Context.MODE_PRIVATE
            ).getString("uuid", null)
            oldPrefs.delete()
        }
        if (oldPwd != null) {
            app.getSharedPreferences("crypter", Context.MODE_PRIVATE)
                .edit().putString("uuid", oldPwd).apply()
        }

        // Only KeyStoreException is caught here; loadKeyStore wraps its IO, algorithm and
        // certificate failures into that type, and on failure both fields stay null.
        try {
            val pwd = getOrCreatePassword(app)
            val ks = loadKeyStore(pwd)
            password = pwd
            keyStore = ks
        } catch (e: KeyStoreException) {
            logging.Logger.logException(e)
        }
    }

    fun loadKeyStore(pwd: CharArray): KeyStore {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        val ksFile = File(app.filesDir, "keystore")
        var ksIs: FileInputStream? = null
        var ksOs: FileOutputStream? = null
        try {
            ksIs = try {
                FileInputStream(ksFile)
            } catch (fileNotFoundException: FileNotFoundException) {
                null
            }
            // With a null stream, load creates an empty keystore, and a new key is then generated
            // and saved. A wrong password or a corrupt file raises IOException, which is logged
            // and rethrown as KeyStoreException.
            keyStore.load(ksIs, pwd)
            if (ksIs == null) {
                val protection = KeyStore.PasswordProtection(pwd)
                val skey: SecretKey = generateKey2()
                keyStore.setEntry("secretKey", KeyStore.SecretKeyEntry(skey), protection)
                ksOs = FileOutputStream(ksFile)
                keyStore.store(ksOs, pwd)
            }
        } catch (e: IOException) {
            logging.Logger.logException(e)
            // A partially written file is removed so the next load finds no file and generates a
            // new key.
            if (ksOs != null) ksFile.delete()
            throw KeyStoreException(e)
        } catch (e: NoSuchAlgorithmException) {
            logging.Logger.logException(e)
            throw KeyStoreException(e)
        } catch (e: CertificateException) {
            logging.Logger.logException(e)
            throw KeyStoreException(e)
        } finally {
            // Each stream is closed in its own try so a failure on one does not stop the other
            // from closing.
            try {
                ksOs?.close()
            } catch (ignored: IOException) {

            }
            try {
                ksIs?.close()
            } catch (ignored: IOException) {

            }
        }
        return keyStore
    }

    companion object {
        /**
         * Produces a fresh random 128-bit AES key, stored once when the keystore file is first
         * created.
         */
        fun generateKey2(): SecretKey {
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(128)
            return keyGen.generateKey()
        }
    }

    /**
     * The password is the UUID string kept under uuid in crypter preferences; with none stored, a
     * random UUID is saved and used. A stored value is parsed and reprinted, so a value that isn't
     * a valid UUID makes fromString throw IllegalArgumentException.
     */
    fun getOrCreatePassword(context: TimModemApplication): CharArray {
        var uuid: String? = context.getSharedPreferences(
            "crypter",
            Context.MODE_PRIVATE
        ).getString("uuid", null)
        val password: CharArray
        if (uuid == null) {
            val uuidRandom = UUID.randomUUID()
            uuid = uuidRandom.toString()
            app.getSharedPreferences("crypter", Context.MODE_PRIVATE)
                .edit().putString("uuid", uuid).apply()
            password = uuid.toCharArray()
        } else {
            val uuidR = UUID.fromString(uuid)
            val pwd = uuidR.toString()
            password = pwd.toCharArray()
        }
        return password
    }
}

/*
 * Keeps strings and objects as encrypted text in files under the app's files folder, encrypting
 * with the injected crypter on write and decrypting on read. Objects go through Gson JSON before
 * encryption and are parsed back into the requested class after decryption. Read errors of any
 * kind come back as null or Result2.Failure instead of being thrown. The companion also empties
 * the cache folder except for the names in KEEP_FILES.
 */
package app.cache

import com.google.gson.reflect.TypeToken
import app.security.StringCrypter
import com.google.gson.Gson
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.utils.Result2
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class EncryptedFileStore @Inject constructor(val crypter: StringCrypter) {

    fun readDecrypted(fileName: String): String? =
        try { FileReader(fileInFilesDir(fileName)).use { reader -> crypter.decrypt(reader.readText()) } }
        catch (e: Exception) { null }

    /**
     * javaObjectType gives Gson the boxed Java class for primitive kinds such as Int, and a null
     * parse result fails the !! and becomes a Failure.
     */
    fun <T : Any> readAs(fileName: String, clazz: KClass<T>): Result2<T> =
        try { FileReader(fileInFilesDir(fileName)).use { reader -> Result2.Success(Gson().fromJson(crypter.decrypt(reader.readText()), TypeToken.get(clazz.javaObjectType))!!) } }
        catch (e: Exception) { Result2.Failure(e) }

    /** readAs in the form ModemFiles calls it. */
    inline fun <reified T : Any> readAs(fileName: String): Result2<T> = readAs(fileName, T::class)

    /** The file under the app's files folder (ModemFiles calls it on the instance). */
    fun fileInFilesDir(fileName: String): File = Companion.fileInFilesDir(fileName)

    fun <T> writeJson(obj: T, fileName: String) {
        // FileWriter truncates the file on opening, so when encrypt returns null the file is left
        // empty.
        FileWriter(fileInFilesDir(fileName)).use { writer -> crypter.encrypt(Gson().toJson(obj))?.let { writer.write(it) } }
    }

    @Throws(IOException::class)
    fun writeEncrypted(clearContent: String, fileName: String) {
        FileWriter(fileInFilesDir(fileName)).use { writer -> crypter.encrypt(clearContent)?.let { writer.write(it) } }
    }

    companion object {
        val KEEP_FILES = listOf("alertInvoicesList.xml", "config")
        fun fileInFilesDir(fileName: String): File = File(TimModemApplication.instance.filesDir, fileName)
        /**
         * Works on cacheDir, not filesDir; when listFiles returns null, nothing is deleted.
         */
        fun deleteStaleCacheFiles() {
            TimModemApplication.instance.cacheDir
                .listFiles()
                ?.forEach { file -> if (file.name !in KEEP_FILES) file.delete() }
        }
    }
}

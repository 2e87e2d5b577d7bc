/*
 * Reads a file from the application's cache directory, passes its text to owner.crypter.decrypt
 * and parses the result with Gson into the class given at construction. The file is opened on each
 * invoke, and use closes it even when decryption or parsing throws.
 */
package it.ixdevex.centoottantasette.data.appfiles

import com.google.gson.Gson
import it.ixdevex.centoottantasette.TimModemApplication
import java.io.File
import java.io.FileReader
import kotlin.reflect.KClass

private class GetJsonCachedLambda(
    private val owner: app.cache.EncryptedFileStore,
    private val fileName: String,
    private val clazz: KClass<Any>
) : () -> Any {
  override fun invoke(): Any {
    // The Application instance must be set before this runs.
    val cacheDir = TimModemApplication.instance.cacheDir
    val file = File(cacheDir, fileName)
    FileReader(file).use {
      val cryptedKey: String = it.readText()
      val json: String? = owner.crypter.decrypt(cryptedKey)
      return Gson().fromJson(json, clazz.java)
    }
  }
}

/*
 * Does the same decrypt-and-parse read as GetJsonCachedLambda, but finds the file through
 * owner.fileInFilesDir instead of the cache directory. If the file is missing, FileReader throws
 * before anything is decrypted.
 */
package it.ixdevex.centoottantasette.data.appfiles

import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import kotlin.reflect.KClass

private class GetSavedJsonLambda(
    private val owner: app.cache.EncryptedFileStore,
    private val fileName: String,
    private val clazz: KClass<Any>
) : () -> Any {
  override fun invoke(): Any {
    val file: File = owner.fileInFilesDir(fileName)
    FileReader(file).use {
      val cryptedKey: String = it.readText()
      val json: String? = owner.crypter.decrypt(cryptedKey)
      return Gson().fromJson(json, clazz.java)
    }
  }
}

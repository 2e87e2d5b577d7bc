package it.ixdevex.centoottantasette.data.appfiles

import com.google.gson.Gson
import it.ixdevex.centoottantasette.TimModemApplication
import java.io.File
import java.io.FileReader
import kotlin.reflect.KClass

private class GetJsonCachedLambda(
    private val owner: AppFileStore,
    private val fileName: String,
    private val clazz: KClass<Any>
) : () -> Any {
  override fun invoke(): Any {
    // appContext must be set before this runs, or the !! throws.
    val cacheDir = TimModemApplication.appContext!!.cacheDir
    val file = File(cacheDir, fileName)
    // The file holds encrypted text that is decrypted with the owner's cipher before parsing. A
    // missing file throws FileNotFoundException.
    FileReader(file).use {
      val cryptedKey: String = it.readText()
      val json: String = owner.cipher.decrypt(cryptedKey)
      return Gson().fromJson(json, clazz.java)
    }
  }
}

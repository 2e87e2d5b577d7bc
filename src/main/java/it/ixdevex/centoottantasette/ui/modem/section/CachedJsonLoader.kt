/*
 * Reads an encrypted JSON cache file from the app's cache directory, decrypts it with the store's
 * cipher and parses it into the model class, redoing this on every call. The helper below returns
 * a handler that hides the dialog before running its two actions.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.compose.runtime.MutableState
import app.cache.EncryptedFileStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.ixdevex.centoottantasette.TimModemApplication
import java.io.File
import java.io.FileReader
import kotlin.reflect.KClass

class CachedJsonLoader<T : Any>(
    private val store: EncryptedFileStore,
    private val cacheFileName: String,
    private val modelClass: KClass<T>
) : () -> T {
    override fun invoke(): T {
        val file = File(TimModemApplication.getInstance().cacheDir, cacheFileName)
        // FileReader throws if the cache file does not exist; use closes the reader even when
        // decryption or parsing throws.
        FileReader(file).use { reader ->
            val jsonCrypt = reader.readText()
            val jsonPlain = store.cipher.decrypt(jsonCrypt)
            return Gson().fromJson(jsonPlain, TypeToken.get(modelClass.java))
        }
    }
}

// Hides the dialog, then runs both actions in order.
fun dismissDialogThen(
    dialogState: MutableState<Boolean>,
    first: () -> Unit,
    second: () -> Unit
): () -> Unit = {
    setDialogVisible(dialogState, false)
    first()
    second()
}

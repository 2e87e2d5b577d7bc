/*
 * Keeps one value of type E in an encrypted JSON file, mirrored in memory and in a
 * BehaviorSubject. Construction reads the file once, and any failure leaves the cache empty. write
 * and clear change the file first, then the value and the subject.
 */
package it.ixdevex.centoottantasette.data.appfiles

import app.cache.EncryptedFileStore
import app.cache.EncryptedFileStore as FileProvider
import arrow.core.None
import arrow.core.Option
import arrow.core.Try
import arrow.core.toOption
import com.google.gson.Gson
import io.reactivex.subjects.BehaviorSubject
import java.io.FileReader
import java.io.FileWriter
import kotlin.reflect.KClass

class AutoCached<E : Any>(private val clazz: KClass<E>,
                          private val cacheFilename: String,
                          private val fileProvider: FileProvider) {

    var cached: Option<E> = getCachedOnline().toOption()
        private set

    /**
     * A missing file, a failed decryption or a null parse that hits !! all end as a failure, which
     * becomes None.
     */
    private fun getCachedOnline() = Try {
        fileProvider.run {
            FileReader(fileInFilesDir(cacheFilename)).use {
                val string = it.readText()
                val decoded = crypter.decrypt(string)
                val gson = Gson()
                gson.fromJson(decoded, clazz.java)
            }!!
        }
    }

    fun write(entry: E) {
        fileProvider.run {
            FileWriter(fileInFilesDir(cacheFilename)).use {
                val gson = Gson()
                val json = gson.toJson(entry)
                val encoded = crypter.encrypt(json)
                // FileWriter has already truncated the file, so a null encoding leaves it empty.
                if (encoded != null) {
                    it.write(encoded)
                }
            }
        }
        cached = entry.toOption()
            .also(subject::onNext)
    }

    fun clear() {
        fileProvider.fileInFilesDir(cacheFilename).delete()
        subject.onNext(None)
        cached = None
    }

    /**
     * Built on first use from the value cached holds at that moment.
     */
    @get:JvmName("subjectLazy")
    private val subject by lazy { BehaviorSubject.createDefault(cached) }

    fun getSubject() = subject

}

package logging

import timber.log.Timber

/**
 * The app's log: messages (format and arguments, as String.format) and exceptions, written
 * through Timber. [instance] and [logger] are this same log.
 */
object Logger {

    @JvmField
    val instance = this

    @JvmField
    val logger = this

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun log(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun logMessage(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logError(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logException(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun w(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun d(error: Throwable) = Timber.d(error)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    /** Same as warn. */
    @JvmStatic
    fun warning(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun error(message: String?) = Timber.e(message)

    @JvmStatic
    fun error(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun error(error: Throwable?, message: String, vararg args: Any?) = Timber.e(error, message, *args)
}

package app.helpers

import it.ixdevex.centoottantasette.utils.Utils
import java.util.Date
import kotlin.reflect.KClass

/**
 * The helpers of DataUtils.kt in the static form that their callers use (DataUtils.orFalse(x)).
 */
object DataUtils {
    @JvmStatic fun toLoginType(value: String): Utils.LoginType = value.toLoginType()
    @JvmStatic fun capitalize(value: String): String = value.capitalize()
    @JvmStatic fun currentTimeSeconds(): Long = currentTimeSeconds
    @JvmStatic fun formatDateTime(millis: Long): String = millis.formatDateTime()
    @JvmStatic fun formatEpochSeconds(seconds: Long): String = seconds.formatEpochSeconds()
    /** Now, as date and time (the "last refresh" label of the modem screens). */
    @JvmStatic fun getStringDate(): String = System.currentTimeMillis().formatDateTime()
    @JvmStatic fun isEmptyOrEqualIgnoreCase(value: String, other: String?): Boolean = value.isEmptyOrEqualIgnoreCase(other)
    @JvmStatic fun orNow(date: Date?): Date = date.orNow()
    @JvmStatic fun orEmptyString(value: CharSequence?): String = value.orEmptyString()
    @JvmStatic fun orFalse(value: Boolean?): Boolean = value.orFalse()
    @JvmStatic fun orZero(value: Int?): Int = value.orZero()
    @JvmStatic fun randomInRange(range: IntRange): Int = range.randomInRange()
    @JvmStatic fun toIntOrMinValue(value: String): Int = value.toIntOrMinValue()
    @JvmStatic fun sha256Hex(value: String): String = value.Sha256Hex()
    @JvmStatic fun <T : Any> parseEscapedXml(xml: String, type: KClass<T>): T = xml.parseEscapedXml(type)
}

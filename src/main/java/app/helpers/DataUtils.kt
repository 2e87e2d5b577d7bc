package app.helpers

import it.ixdevex.centoottantasette.utils.Utils
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Date
import kotlin.random.asKotlinRandom
import kotlin.reflect.KClass
import org.simpleframework.xml.core.Persister

/**
 * Controlla se tutti gli elementi di una collezione sono veri.
 *
 * @return `true` se la collezione è vuota o se tutti gli elementi sono veri, altrimenti `false`.
 */
fun Collection<Boolean>.allTrue(): Boolean = isEmpty() || all { it }

/**
 * Esegue l'operazione inversa dell'enum .type.
 * Se la stringa corrisponde al tipo, restituisce l'enum, altrimenti NONE.
 */
fun String.toLoginType(): Utils.LoginType {
    if (this == Utils.LoginType.CONSUMER.getType()) return Utils.LoginType.CONSUMER
    if (this == Utils.LoginType.BUSINESS.getType()) return Utils.LoginType.BUSINESS
    return Utils.LoginType.NONE
}

fun String.capitalize(): String = lowercase().replaceFirstChar { it.uppercase() }

/**
 * Epoch timestamp (in seconds) for the current date-time.
 */

val currentTimeSeconds: Long
get() = System.currentTimeMillis() / 1000

/**
 * The receiver is epoch milliseconds, formatted in the device default time zone.
 */
fun Long.formatDateTime(): String =
    java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.ROOT)
        .format(this)

/**
 * Format epoch timestamp (in seconds) to date string DD/MM/YYYY HH:mm.
 */
fun Long.formatEpochSeconds(): String = (this * 1000).formatDateTime()

/**
 * Return a `SHA-256` hash digest of given string.
 */
fun String.Sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = this.toByteArray(Charsets.UTF_8)
    // Byte formatting is unsigned, so -1 becomes "ff". The result is always 64 lowercase hex
    // characters.
    return digest.digest(bytes).fold("") { acc, byte ->
        acc + "%02x".format(byte)
    }
}

/**
 * Converts `String` into `Int`, or zero `0` if not valid.
 */

fun String.parseInt(): Int = (toIntOrNull() ?: 0)

/**
 * An empty receiver matches anything, null included.
 */
fun String.isEmptyOrEqualIgnoreCase(other: String?): Boolean =
    this.isEmpty() || this.equals(other, ignoreCase = true)

/**
 * Returns `true` if given value is zero `0`.
 */

val Double.isZero: Boolean
get() = this == 0.0

fun Date?.orNow(): Date = this ?: Date()

fun <T> List<T>?.orEmptyList(): List<T> = this ?: mutableListOf()

fun CharSequence?.orEmptyString(): String = this?.toString() ?: ""

fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Maps 0 to null, so callers can treat zero as "not set".
 */
fun Int?.zeroIsNull(): Int? = this.takeUnless { it == 0 }

fun Int?.orZero(): Int = this ?: 0

fun String.parseDate(): Date {
    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd",
        "dd/MM/yyyy HH:mm",
        "dd/MM/yyyy",
        "yyyyMMdd",
        "MM/dd/yyyy",
        "yyyy/MM/dd"
    )
    // The first pattern that parses wins, so order matters. "03/04/2024" is read as dd/MM (3
    // April) because that pattern comes before MM/dd. `parse(String)` only needs a prefix to
    // match, so longer input can match a shorter pattern.
    val result = formats.firstNotNullOfOrNull { pattern ->
        runCatching {
            java.text.SimpleDateFormat(pattern, java.util.Locale.ROOT).apply {
                // Pins every pattern to GMT, so the literal 'Z' strings and date-only values are
                // read as UTC rather than device time.
                timeZone = java.util.TimeZone.getTimeZone("GMT")
            }.parse(this)
        }.getOrNull()
    }
    // Se nessun formato è valido restituisce la data corrente
    return result ?: Date()
}

/**
 * Unlisted permissions give an empty label. Both location permissions share one label.
 */
fun String.permissionLabel(): String =
    when (this) {
        "android.permission.POST_NOTIFICATIONS" -> "Notifiche"
        "android.permission.ACCESS_FINE_LOCATION" -> "Posizione"
        "android.permission.ACCESS_COARSE_LOCATION" -> "Posizione"
        "android.permission.READ_PHONE_STATE" -> "Telefono"
        "android.permission.CAMERA" -> "Fotocamera"
        else -> ""
    }

/**
 * Generate a random number within range.
 */

fun IntRange.randomInRange(): Int =
    random(SecureRandom().asKotlinRandom())

/**
 * Converte una stringa intera in Int, restituendo Int.MIN_VALUE per input non validi.
 *
 * @return Il numero intero o Int.MIN_VALUE.
 */
fun String.toIntOrMinValue(): Int = this.toIntOrNull() ?: Int.MIN_VALUE

/**
 * Deserializza una stringa XML in un oggetto della classe indicata,
 * sostituendo prima le entità HTML con i caratteri corrispondenti.
 */
fun <T : Any> String.parseEscapedXml(type: KClass<T>): T {
    // The XML parser only knows its predefined entities, so HTML entities such as &agrave; must be
    // replaced first or parsing fails. Strict mode is off, so unknown elements are skipped.
    val serializer = Persister()
    // Applica tutte le sostituzioni richieste
    val cleanXmlString = this
        .replace("&agrave;", "à")
        .replace("&egrave;", "è")
        .replace("&igrave;", "ì")
        .replace("&ograve;", "ò")
        .replace("&ugrave;", "ù")
        .replace("&eacute;", "é")
        .replace("&ldquo;", "\"")
        .replace("&rdquo;", "\"")
        .replace("&quot;", "\"")
        .replace("&ndash;", "-")
        .replace("&nbsp;", " ")
        .replace("&apos;", "'")
        .replace("&#224;", "à")
        .replace("&#232;", "è")
        .replace("&#236;", "ì")
        .replace("&#242;", "ò")
        .replace("&#249;", "ù")
        .replace("&#233;", "é")
        .replace("&#8364;", "€")
        .replace("&#8211;", "-")
        .replace("&#176;", "°")
        .replace("&deg;", "°")

    // Esegue il parsing della stringa XML "pulita" nell'oggetto target
    return serializer.read(type.java, cleanXmlString, false)
}

/*
 * Turns raw installation strings into a short identifier and a display date. Both methods share
 * idPattern, and split a matching value into pieces on the letter Z after its dots are removed.
 * Other values are split on dashes or kept whole. When a wins string is given, it takes priority
 * over the fwa string.
 */
package app.discovery

import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger

object InstallationDecoder {

    /**
     * Matches eleven dot-separated groups of four uppercase letters or digits, which is 44
     * characters once the dots are dropped.
     */
    private val idPattern = Regex("^[A-Z0-9]{4}(?:\\.[A-Z0-9]{4}){10}$")

    @JvmStatic
    fun decodeIdentifier(winsIdentifier: String?, fwaIdentifier: String?): String {
        val installationIdentifier = if (!winsIdentifier.isNullOrBlank()) {
            Logger.log("decodeCLI, wins = %s", winsIdentifier)
            val winsFields = winsIdentifier.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            val cli1 = winsFields[0].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val cli2 = winsFields[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            // Each decimal part becomes two hex digits: the example yields "0000000001ff".
            val res = String.format(
                "%02x%02x%02x%02x%02x%02x",
                cli1[2].toInt(),
                cli1[3].toInt(),
                cli2[0].toInt(),
                cli2[1].toInt(),
                cli2[2].toInt(),
                cli2[3].toInt(),
            )
            // Collapses the first run of zeros into a single zero, so "0000000001ff" becomes
            // "01ff".
            res.replaceFirst("0+".toRegex(), "0")
        } else if (!fwaIdentifier.isNullOrBlank()) {
            val fields = if (idPattern.matches(fwaIdentifier)) {
                fwaIdentifier.replace(".", "").split("Z")
            } else if (fwaIdentifier.contains("-")) {
                fwaIdentifier.split("-").dropLastWhile { it.isEmpty() }
            } else {
                listOf(fwaIdentifier)
            }
            // The third piece is the identifier when there are at least three, otherwise the
            // first; "A-B-00042" picks "00042".
            var id = if (fields.size >= 3) fields[2] else fields[0]
            // Continuing the example, "00042" shrinks to "042", keeping exactly one leading zero.
            while (id.startsWith("00")) {
                id = id.substring(1) // drop leading zeroes, keeping a single one
            }
            id
        } else {
            ""
        }
        return installationIdentifier
    }

    @JvmStatic
    fun formatDateTime(fwaInstallationDate: String?): String {
        val fields: List<String> = if (fwaInstallationDate != null) {
            if (idPattern.matches(fwaInstallationDate)) {
                fwaInstallationDate.replace(".", "").split("Z")
            } else if (fwaInstallationDate.contains("-")) {
                fwaInstallationDate.split("-")
            } else {
                listOf(fwaInstallationDate)
            }
        } else {
            emptyList()
        }
        // A null or unsplit value has no second piece, so it yields an empty string.
        if (fields.size > 1) {
            return try {
                val yyyyMMddHHmmss = "yyyyMMddHHmmss"
                val sourceFormat = SimpleDateFormat(
                    yyyyMMddHHmmss, Locale.getDefault()
                )
                // The second piece must hold digits in year, month, day, hour, minute, second
                // order; the output drops the seconds.
                val d = sourceFormat.parse(fields[1])
                val targetFormat = SimpleDateFormat(
                    "dd/MM/yyyy HH:mm", Locale.getDefault()
                )
                targetFormat.format(d)!!
            } catch (ex: Exception) {
                // Any parse failure also gives an empty string rather than an error.
                return ""
            }
        }
        return ""
    }
}

package app.discovery

/**
 * WEP keys come from the modem as hex (10 or 26 digits for 40/104-bit keys); a key whose bytes are all
 * printable ASCII is shown as that text, any other key as it came.
 */
object WepKeyDecoder {
    @JvmStatic
    fun decode(key: String?): String {
        val hex = key.orEmpty()
        if (hex.isEmpty() || hex.length % 2 != 0 || !hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) return hex
        val bytes = hex.chunked(2).map { it.toInt(16) }
        return if (bytes.all { it in 0x20..0x7e }) bytes.joinToString("") { it.toChar().toString() } else hex
    }
}

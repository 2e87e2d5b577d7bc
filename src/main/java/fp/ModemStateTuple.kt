package fp

/** The six values a modem screen state is built from, in the order the builder reads them. */
data class ModemStateTuple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?
)

package it.ixdevex.centoottantasette.ui.modem.section

// Content type lambda: every item has a null content type.
fun <T> List<T>.item(): (Int) -> Any? = { index ->
    get(index)
    null
}

/*
 * One suggestion entry: icon resource id, text, link, optional extra data and an index.
 */
package it.ixdevex.centoottantasette.model

data class Suggestion(
    val iconRes: Int,
    val text: String,
    val link: String,
    val data: Any? = null,
    val index: String
)

/*
 * Holds a cookie's content, domain and name as strings; EMPTY has all three empty.
 */
package it.ixdevex.centoottantasette.model

data class Cookie(
    val content: String,
    val domain: String,
    val name: String
) {
    companion object{
        val EMPTY = Cookie("", "", "")
    }
}

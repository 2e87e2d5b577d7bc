/*
 * Compares MAC address text, ignoring only letter case, not separators.
 */
package it.ixdevex.centoottantasette.model

fun String.sameMac( that: String) = this.equals(that, ignoreCase = true)

/*
 * Exception type with no fields or message, used to signal an inconsistent line-list result.
 */
package it.ixdevex.centoottantasette.model.esplat.response

class GetLineListInconsistentException : Exception()

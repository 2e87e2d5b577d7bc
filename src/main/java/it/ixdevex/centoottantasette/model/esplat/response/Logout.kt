/*
 * Singleton used only as the payload type for logout replies.
 */
package it.ixdevex.centoottantasette.model.esplat.response

object Logout

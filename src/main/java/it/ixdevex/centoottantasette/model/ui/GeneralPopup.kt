/*
 * Sealed root type for general popups; it declares no members.
 */
package it.ixdevex.centoottantasette.model.ui

sealed class GeneralPopup

/*
 * Do-nothing () -> Unit, shared as a single object instance.
 */
package it.ixdevex.centoottantasette.ui.modem.section

internal object OduModemContentLambda5 : () -> Unit {
    override fun invoke(
    ) {
        // No operation;
    }
}

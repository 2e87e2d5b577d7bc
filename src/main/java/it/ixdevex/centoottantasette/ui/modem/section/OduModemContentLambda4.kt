/*
 * Singleton function object that ignores invocation and returns Unit.
 */
package it.ixdevex.centoottantasette.ui.modem.section

internal object OduModemContentLambda4 : () -> Unit {
    override fun invoke(
    ) {
        // No operation;
    }
}

/*
 * Empty () -> Unit callback; invoking it has no effect or result.
 */
package it.ixdevex.centoottantasette.ui.modem.section

internal object LabelModemInfoLambda : () -> Unit {
    override fun invoke(
    ) {
        // No operation;
    }
}

/*
 * Supplies a shared no-argument action that does nothing when invoked.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.template

internal object QrResultBaseTextAction : (() -> Unit){
    override fun invoke() {
        // No action
    }
}

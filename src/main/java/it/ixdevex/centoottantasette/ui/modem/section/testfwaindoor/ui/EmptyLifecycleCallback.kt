/*
 * Implements g_2 with an a method that does nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.lifecycle.compose.g_2

class EmptyLifecycleCallback : g_2 {
    override fun a() {
    }
}

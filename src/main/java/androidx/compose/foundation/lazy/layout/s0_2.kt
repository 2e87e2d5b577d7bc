/*
 * Declares one method that takes a u0_2 scope and a main-axis max size and returns an i0_2.
 */
package androidx.compose.foundation.lazy.layout

interface s0_2 {

    fun a(measureScope: u0_2, mainAxisMaxSize: Long): androidx.compose.ui.layout.i0_2
}

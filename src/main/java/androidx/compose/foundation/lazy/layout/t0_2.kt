/*
 * Adds no members of its own to j0_2.
 */
package androidx.compose.foundation.lazy.layout

interface t0_2 : androidx.compose.ui.layout.j0_2

/*
 * Holds a single CoverageAdapter, created on first access, with a new FontFamilyFactory assigned
 * to it.
 */
package app.util2

import app.text.FontFamilyFactory

object ServiceHolder {
    val instance = CoverageAdapter().apply {
        this.fontFamilyFactory = FontFamilyFactory()
    }
}

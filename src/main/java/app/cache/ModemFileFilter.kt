/*
 * Accepts only names starting with "modem_"; the directory is ignored.
 */
package app.cache

import java.io.File
import java.io.FilenameFilter

class ModemFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.startsWith("modem_")
    }
}

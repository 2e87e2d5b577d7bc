package it.ixdevex.centoottantasette.ui.settings.notifications.ui

import java.io.IOException
import kotlin.jvm.internal.Ref
import lm.x_2

/**
 * Only header 0x5455 is read; any other id leaves the reader and all three references untouched. A
 * reference is written only when its flag bit is set, so unset ones keep their prior value.
 */
internal fun x_2.readExtendedIntoLabel(
    headerId: Int,
    dataSize: Long,
    modificationReference: Ref.ObjectRef<Int?>,
    lastAccessReference: Ref.ObjectRef<Int?>,
    creationReference: Ref.ObjectRef<Int?>
) {
    if (headerId == 0x5455 /*EXTENDED TIMESTAMP*/) {
        // At least the flags byte must be present before anything is read.
        if (dataSize < 1L) {
            throw IOException("bad zip: extended timestamp extra too short")
        }
        /* Found an extended timestamp field.
           The bitflags of which fields exist are contained in the first byte of the data block. */
        val flags = readByte().toInt()
        val hasModification = flags and 0b001 == 0b001
        val hasLastAccess = flags and 0b010 == 0b010
        val hasCreation = flags and 0b100 == 0b100

        // The size of data has to be at least large enough to contain the bitflags and the field selected by the bitmask
        val readExpectedSize = 1L + (if (hasModification) 4L else 0L) + (if (hasLastAccess) 4L else 0L) + (if (hasCreation) 4L else 0L)
        // For example, flags 0b101 (modification and creation) need 1 + 4 + 4 = 9 bytes.
        if (dataSize < readExpectedSize) {
            throw IOException("bad zip: extended timestamp extra too short")
        }

        if (hasModification) {
            modificationReference.element = g() /* if the bit is set, modification time is stored in this field */
        }
        if (hasLastAccess) {
            lastAccessReference.element = g() /* if the bit is set, last access time is stored in this field */
        }
        if (hasCreation) {
            creationReference.element = g() /* if the bit is set, creation time is stored in this field */
        }
    }
}

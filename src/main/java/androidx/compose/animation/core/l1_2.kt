@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core






import com.kevinnzou.web.WebViewNavigator







import navigation.RouteDestination




/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l1_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * The else branch requires e to be a String, or the cast throws.
     */
    override fun invoke(): Any? {
        return when (c) {
            5 -> {
                val observer = e as androidx.compose.runtime.snapshots.SnapshotStateObserver
                // The whole pass repeats while observer.c() returns true, so changes that arrive
                // during a pass are handled too.
                do {
                    synchronized(observer.observedScopeMapsLock) {
                        // The c flag stops a nested pass on the same thread, since the monitor on
                        // g is reentrant.
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val scopeMaps = observer.observedScopeMaps
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (index in 0 until size) {
                                    val scopeMap = content[index] as androidx.compose.runtime.snapshots.SnapshotStateObserver.ObservedScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Each long in metadata packs 8 one-byte slot markers, and a
                                    // marker below 128 means an occupied slot. A size below 2
                                    // leaves nothing to scan.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // Skip groups that hold no occupied slot.
                                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // For example, with lastGroup 2, group 0 scans 8
                                                // slots and group 2 scans 7. (group -
                                                // lastGroup).inv() ushr 31 is 1 only when group ==
                                                // lastGroup.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    if ((slots and 0xffL) < 128L) {
                                                        // Element index is group * 8 + slot; for example,
                                                        // group 2, slot 3 gives 19.
                                                        onChanged.invoke(elements[(group shl 3) + slot] as Any)
                                                    }
                                                    // Shifts the next slot's marker into the low byte.
                                                    slots = slots shr 8
                                                }
                                                // Only the last group scans fewer than 8 slots, so
                                                // this ends the scan.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Runs for every scope map, including ones with nothing to
                                    // scan.
                                    invalidated.clear()
                                }
                            } finally {
                                // Clearing in finally means an exception from onChanged does not
                                // block later passes.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (observer.drainChanges())
                Unit
            }
            19 -> {
                (e as WebViewNavigator).navigateForward()
                Unit
            }
            else -> RouteDestination(e as String)
        }
    }
}

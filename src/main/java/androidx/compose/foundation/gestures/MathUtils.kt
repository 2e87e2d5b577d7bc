package androidx.compose.foundation.gestures

import java.io.Serializable

/**
 * Captured values of a merged lambda class (like a0_2). Its body, the else kind (the modem query by
 * discovered type), stands in c0_2UncalledKinds.kt: nothing in the tree constructs a c0_2 of this
 * package.
 */
class c0_2(
    @JvmField val e: Any?,
    @JvmField val k: Serializable?,
    @JvmField val v: Serializable?,
    @JvmField val H: Any?,
    @JvmField val L: Serializable?,
    @JvmField val c: Int
)

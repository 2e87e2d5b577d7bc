@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.foundation.gestures

import java.io.Serializable

/**
 * Captured values of a merged lambda class: e, k, v and H, for the body that c picks. Its bodies
 * (kind 1 and the else kind) stand in GestureLambdaUncalledKinds.kt: nothing in the build constructs
 * an a0_2.
 */
class a0_2(
  @JvmField val c: Int,
  @JvmField val e: Serializable?,
  @JvmField val k: Any?,
  @JvmField val v: Any?,
  @JvmField val H: Any?
)

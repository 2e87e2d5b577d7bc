@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import app.raltelio.RaltelioAppFragment as CameraAppFragment
import kotlin.Function0
import app.helpers.AppLauncher

// Shared lambda holder: [kind] selects the body to run, [captured] is the captured receiver.
public class CameraAppLambdas(@JvmField public val captured: Any, @JvmField public val kind: Int) : Function0<Any> {
   /**
    * Kind 13 is the only kind that the tree builds, so every kind runs its body (the other kinds are in
    * CameraAppLambdasUncalledKinds).
    */
   public override fun invoke(): Any {
      when (kind) {
         else -> { // kind 13
            val context = (captured as CameraAppFragment).context
            // context is null while the fragment is detached, and then nothing is launched.
            if (context != null) {
               AppLauncher.launch(context, "com.ezviz")
            }

            return Unit
         }
      }
   }
}

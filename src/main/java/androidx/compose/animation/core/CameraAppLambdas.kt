@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import app.raltelio.RaltelioAppFragment as CameraAppFragment
import kotlin.Function0
import app.helpers.AppLauncher

// Shared lambda holder: [c] selects the body to run, [e] is the captured receiver.
public class CameraAppLambdas(@JvmField public val e: Any, @JvmField public val c: Int) : Function0<Any> {
   /**
    * Kind 13 is the only kind that the tree builds, so every c runs its body (the other kinds are in
    * CameraAppLambdasUncalledKinds).
    */
   public override fun invoke(): Any {
      when (c) {
         else -> { // kind 13
            val context = (e as CameraAppFragment).context
            // context is null while the fragment is detached, and then nothing is launched.
            if (context != null) {
               AppLauncher.launch(context, "com.ezviz")
            }

            return Unit
         }
      }
   }
}

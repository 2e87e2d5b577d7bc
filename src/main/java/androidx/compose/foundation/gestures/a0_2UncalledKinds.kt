package androidx.compose.foundation.gestures

import app.dispatch3.WrappedFunction
import android.os.Bundle
import app.helpers.RxExtensions
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.OduData
import it.ixdevex.centoottantasette.ui.modem.section.InventoryResponseMapper
import it.ixdevex.centoottantasette.ui.modem.section.InventoryResultHandler
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionPresenter
import it.ixdevex.centoottantasette.utils.Attempt
import java.io.Serializable
import kotlin.jvm.internal.Ref
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import app.api.CbeModemApi
import app.api.ItaltelModemApi
import androidx.navigation.NavController
import app.modem3.CbeDeviceId

/**
 * Kinds of a0_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object a0_2UncalledKinds {
    fun kinds(kind: Int): Any? {
      return when (kind) {
      0 -> {
        val `$previousValue`: Ref.FloatRef = e as Ref.FloatRef
        val `$scrollByOffset`: b0_2 = k as b0_2
        val `$scrollingLogic`: e0_2 = v as e0_2
        val `$onDelta`: c0_2 = H as c0_2
        val animateDecay: androidx.compose.animation.core.AnimationScope<*, *> = p1 as androidx.compose.animation.core.AnimationScope<*, *>
        // delta is the change since the last applied value, e.g. a current value of 30 with 18
        // already applied gives 12.
        val delta: Float = ((animateDecay.value as Number).toFloat() - `$previousValue`.element)
        if (!z_2.a(delta)) {
          val consumed: Float = `$scrollByOffset`.c(`$scrollingLogic`, delta)
          val left: Float = (delta - consumed)
          // Stop the animation when part of the delta could not be consumed.
          if (!z_2.a(left)) {
            animateDecay.cancelAnimation()
            return Unit
          }
          // The applied value advances only when the whole delta was consumed, so the next frame's
          // delta is measured from here.
          `$previousValue`.element += delta
        }
        // The callback can end the animation even on a frame where nothing was scrolled.
        if ((`$onDelta`.invoke(`$previousValue`.element)) as Boolean) {
          animateDecay.cancelAnimation()

        }
        return Unit
      }
        else -> null
    }
    }
}

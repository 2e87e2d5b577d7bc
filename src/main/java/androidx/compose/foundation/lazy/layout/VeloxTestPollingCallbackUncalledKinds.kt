package androidx.compose.foundation.lazy.layout

import adapters.NextCallback
import adapters.StepAdapter
import adapters.ViewModelCallback
import app.util.ComponentFactory
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import callbacks.CallbackWrapper
import callbacks.TransformWrapper
import events.InfoEvent
import events.ModemEvent
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardAction
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import java.net.NetworkInterface
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import mappers.SingleMapper
import net.mm2d.upnp.internal.server.Address
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel

/**
 * Kinds of VeloxTestPollingCallback that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object VeloxTestPollingCallbackUncalledKinds {
    fun kinds(kind: Int): Any? { return when (kind) {
            0 -> {
                val graphicsLayer = captured as GraphicsLayer
                val animation = extra as LazyLayoutItemAnimation
                // Every update copies the animatable's current value into the layer and then calls
                // the animation's c callback.
                graphicsLayer.f(((p1 as Animatable<*, *>).d() as Number).toFloat())
                animation.c.invoke()
                return Unit
            }
            1 -> {
                val repository = captured as ModemRepository
                val context = extra as Context
                // p1 is ignored; each call builds a new ModemViewModel from the captured
                // repository and context.
                return ModemViewModel(repository, context)
            }
            2 -> {
                val density = captured as androidx.compose.ui.unit.Density
                val state = extra as MutableState<Any?>
                // The result's a() packs two 32-bit halves; 0x00000064_00000032 yields 100 as the
                // width passed to I0.
                val result = p1 as androidx.compose.ui.layout.LayoutCoordinates
                // The upper 32 bits of the packed size hold the width.
                val width = density.run { ((result.size.packedValue shr 32).toInt()).toDp() }
                state.value = (width)
                return Unit
            }
            3 -> {
                val key = captured as String
                val viewModel: BaseViewModel = extra as ImproveViewModel
                // Only "TEST" and "FORCE" are tracked; any other key still shows loading.
                when (key) {
                    "TEST" -> {
                        ComponentFactory.track(ModemEvent.Improve.test)
                    }
                    "FORCE" -> {
                        ComponentFactory.track(ModemEvent.Improve.force)
                    }
                }
                viewModel.showLoading(R.string.loading_generic, false)
                return Unit
            }
            4 -> {
                val vm = captured as InfoModemFragmentViewModel
                val path = extra as String
                val event = p1 as functional.Either<*, *>
                // Loading is hidden before either outcome is handled, so it does not stay on
                // screen after a result.
                vm.hideLoading()
                if (event is functional.Either.Success<*>) {
                    val value = event.value as WsQuaserResponse
                    // Success is tracked with OK under the same path used for the KO case below.
                    ComponentFactory.track(InfoEvent.Restart.create(path, Const.Generic.OK))
                    vm.showPopup(
                        SuccessPopupFactory.makeSuccessPopup(
                            R.string.popup_title_operation_executed,
                            R.string.modem_info_restart_executed,
                        ),
                        false,
                    )
                } else {
                    // Only b_2 and a_3 are expected; any other subtype throws
                    // NoWhenBranchMatchedException.
                    if (event !is functional.Either.Failure<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    val throwable = event.value as Throwable

                    val application = TimModemApplication.instance
                    application.playStoreReview.onFailure()
                    ComponentFactory.track(InfoEvent.Restart.create(path, Const.Generic.KO))
                    vm.showError(throwable)
                }
                return Unit
            }
        // From VeloxTestPollingCallback, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val fn = captured as g6.r_2
                val listener = extra as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas
                val networkInterface = p1 as NetworkInterface
                // Only IPv4 is requested for every interface.
                val address = Address.IP_V4
                var netInstance: rl.e_2?
                try {
                    netInstance = rl.e_2(fn, address, networkInterface)
                    netInstance.c = listener
                } catch (err: IllegalArgumentException) {
                    androidx.compose.foundation.gestures.snapping.e_2.k()
                    netInstance = null
                }
                return netInstance
            }
        else -> null
    }
    }
}

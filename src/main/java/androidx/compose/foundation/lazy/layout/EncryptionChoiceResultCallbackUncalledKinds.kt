package androidx.compose.foundation.lazy.layout

import actions.StateAction
import app.util.ComponentFactory
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import api.CbeGatewayApi
import app.api.GatewayApi
import callbacks.CallbackWrapper
import events.ModemEvent
import general.CbeCli
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.EncryptionChoice
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.startup.agreement.AgreementDialogKt
import it.ixdevex.centoottantasette.utils.Utils
import kotlin.jvm.functions.Function2
import rx.RxSchedulers
import app.dispatch2.ModemStateStore

/**
 * Kinds of EncryptionChoiceResultCallback that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object EncryptionChoiceResultCallbackUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val impl = captured as ComposableLambdaImpl
                val state = extra as q1_2
                val composer = p1 as Composer
                val flags = p2 as Int
                // Bit 0 of flags and whether its low two bits differ from 2 decide if the content
                // runs; otherwise the whole group is skipped.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    impl.invoke(state, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        // From EncryptionChoiceResultCallback, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val state = captured as PagerState
                val holder = extra as MutableState<*>
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // When state.l() is 0 the EULA is shown; any other value shows the privacy
                    // agreement.
                    val type = if (state.currentPage == 0) {
                        Utils.TypeOfAgreement.EULA
                    } else {
                        Utils.TypeOfAgreement.PRIVACY
                    }
                    // The dismiss action is built once and remembered, so later compositions reuse
                    // it; it is not rebuilt when holder changes.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        onDismiss = StateAction(holder, 2)
                        composer.updateRememberedValue(onDismiss)
                    }
                    AgreementDialogKt.showAgreement(null, type, onDismiss as Function0<*>, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        else -> null
    }
}

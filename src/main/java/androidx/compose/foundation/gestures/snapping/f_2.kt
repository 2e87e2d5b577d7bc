package androidx.compose.foundation.gestures.snapping

import actions.StatusMapper
import actions.StyleCallback
import android.content.Context
import androidx.compose.foundation.lazy.layout.q1_2
import androidx.compose.foundation.text.c1_2
import androidx.compose.foundation.text.f1_2
import androidx.compose.ui.text.n_2
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveDataMapper
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import mapping.FunctionAdapter
import network.Responses
import functional.Either as Outcome
import rx.Deferred
import saver.StateHolder
import saver.StateRegistry
import service.ModemService
import usecase.LineStatusUseCase

/**
 * c selects the branch in invoke. e and k hold that branch's values, and p1 differs per branch.
 */
class f_2(
    @JvmField val c: Int,
    @JvmField val e: Any?,
    @JvmField val k: Any?
) : (Any?) -> Any? {

    /**
     * The first argument is ignored.
     */
    constructor(
        ignored: Any?, c: Int, e: Any?, k: Any?
    ) : this(c, e, k)

    override fun invoke(p1: Any?): Any? {
        when (c) {
            0 -> {
                val ref = e as FloatRef
                val onSnapOffsetConsumed = k as (Float) -> Unit
                val consumed = p1 as Float
                // ref keeps what is left, so 100 minus a consumed 30 reports 70.
                ref.element -= consumed
                onSnapOffsetConsumed(ref.element)
                return Unit
            }
            1 -> {
                val registry = e as StateRegistry
                val holder = k as StateHolder
                val restoredValues = p1 as Map<*, *>
                return q1_2(registry, restoredValues, holder)
            }
            2 -> {
                val range = e as androidx.compose.ui.text.AnnotatedString.Range<*>
                val interactionState = (k as c1_2).b
                val builder = p1 as f1_2

                // Styles merge in order: base, then bit 1, bit 2 and bit 4 of r(). Each style is
                // passed to c of the merge so far, and a null earlier stage leaves the later style
                // as it is.
                val link = range.a as androidx.compose.ui.text.f_2
                val linkStyles = link.a()
                var thirdStyle: n_2? = null
                val baseStyle: n_2? = if (linkStyles != null) linkStyles.style else null
                var firstStyle: n_2? = if ((interactionState.r() and 1) != 0) link.a()?.flag1Style else null
                if (baseStyle != null) {
                    firstStyle = baseStyle.c(firstStyle)
                }
                var secondStyle: n_2? = if ((interactionState.r() and 2) != 0) link.a()?.flag2Style else null
                if (firstStyle != null) {
                    secondStyle = firstStyle.c(secondStyle)
                }
                if ((interactionState.r() and 4) != 0) {
                    val styles = link.a()
                    if (styles != null) {
                        thirdStyle = styles.flag4Style
                    }
                }
                val finalStyle = if (secondStyle != null) secondStyle.c(thirdStyle) else thirdStyle

                val handled = BooleanRef()
                // handled starts false and is passed to StyleCallback, whose result replaces
                // builder.b.
                builder.b = builder.a.b(
                    StyleCallback(handled, 1, range, finalStyle)
                )

                return Unit
            }
            3 -> {
                val first = e as String
                val second = k as String
                var outcome: Any? = p1 as Outcome<*, *>
                // Success is mapped to Loaded, Failure passes through, and any other Outcome
                // throws.
                if (outcome is Outcome.Success<*>) {
                    val entries = outcome.value as ArrayList<*>
                    val state = ImproveDataMapper.ScreenState.Loaded(
                        ImproveDataMapper.mapEntries(entries, first, second)
                    )
                    outcome = Outcome.Success(state)
                } else if (outcome !is Outcome.Failure<*>) {
                    throw NoWhenBranchMatchedException()
                }
                return outcome
            }
            4 -> {
                val repository = e as ModemRepository
                val context = k as Context
                return WifiPlusConfigurationViewModel(repository, context)
            }
            else -> {
                val useCase = e as LineStatusUseCase
                val modemLine = k as Line
                val lineAssistanceStatus = p1 as LineAssistanceStatus
                val repository = useCase.repository
                val fullNumber = modemLine.fullNumber
                // When the repository is unavailable, the service is not called, and a Failure
                // goes through the same mapping.
                val source = if (!repository.isUnavailable()) {
                    val apiProvider = repository.api
                    Responses.wrap(
                        (apiProvider.service as ModemService)
                            .getServiceStatus(kotlin.text.o_2.W("api/ticketmgm/statoServizi/%msisdn%", "%msisdn%", fullNumber))
                    )
                } else {
                    val exception = Exception()
                    Deferred.of(Outcome.Failure(exception))
                }
                val mapper = StatusMapper(lineAssistanceStatus, 23)
                val adapter = FunctionAdapter(mapper, 6)
                return io.reactivex.internal.operators.single.i(source, adapter)
            }
        }
    }
}

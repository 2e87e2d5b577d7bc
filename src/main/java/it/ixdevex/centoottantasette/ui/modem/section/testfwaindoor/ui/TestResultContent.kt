/*
 * Composable body of a ConstraintLayout that shows one FWA coverage result: a signal icon, a
 * summary, the network type, and the RSRP and SINR rows, stacked top to bottom and centred between
 * the parent's start and end. It first writes the content tracker, then reads the scope's b before
 * calling h. At the end it compares b again, and if the value changed it runs onHelpersChanged as
 * a side effect. Each signal row shows "ND" for Int.MIN_VALUE and takes its colour from the status
 * that Utils returns for the raw value.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.utils.Utils

import theme.LocalColors
import theme.LocalDimensions

@Composable
fun TestResultContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    result: CoverageFwaMeasure
) {
    // This is written each time the content composes, before any child is emitted.
    contentTracker.value = Unit

    // Compared after the content to detect changed helpers
    val refs = scope.b
    scope.h()

    with(scope) {
        // There are five references, one per child; each constrainAs below links a child's top to
        // the bottom of the reference created before it.
        val (iconRef, summaryRef, networkTypeRef, rsrpRef, sinrRef) = createRefs()

        // The resultIconWidth and resultIconHeight from LocalDimensions are passed through SizeKt;
        // the icon is then pinned to the parent's top and centred between start and end.
        val iconModifier = SizeKt.f(
            SizeKt.r(Modifier, LocalDimensions.current.resultIconWidth),
            LocalDimensions.current.resultIconHeight
        ).constrainAs(iconRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        // Utils picks the drawable from the RSRP value and the network type used for signal
        // strength. No content description is set.
        Image(
            painter = painterResource(
                Utils.getSignalStrengthIcon(result.rsrp, result.networkTypeForSignalStrength)
            ),
            contentDescription = null,
            modifier = iconModifier
        )

        // The resultItemSpacing top padding, applied after constrainAs, forms the gap between this
        // row and the icon above it.
        ResultSummary(
            Modifier.constrainAs(summaryRef) {
                top.linkTo(iconRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.padding(top = LocalDimensions.current.resultItemSpacing),
            result
        )

        NetworkTypeLabel(
            Modifier.constrainAs(networkTypeRef) {
                top.linkTo(summaryRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.padding(top = LocalDimensions.current.resultItemSpacing),
            result.networkType
        )

        val rsrpModifier = Modifier.constrainAs(rsrpRef) {
            top.linkTo(networkTypeRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        val rsrpName = "Rsrp".uppercase()
        val rsrp = result.rsrp
        // Int.MIN_VALUE marks a missing reading and is shown as "ND"; otherwise -95, for example,
        // becomes "-95 dBm".
        val rsrpValue = if (rsrp == Int.MIN_VALUE) "ND" else "$rsrp dBm"
        // The when has no else branch, so it covers every ResultStatus. A missing reading still
        // gets whatever colour Utils reports for Int.MIN_VALUE.
        val rsrpColor = when (Utils.getRsrpStatus(result.rsrp)) {
            Utils.ResultStatus.EXCELLENT -> LocalColors.current.indicators.signal.status.excellent
            Utils.ResultStatus.GOOD -> LocalColors.current.indicators.signal.status.good
            Utils.ResultStatus.FAIR -> LocalColors.current.indicators.signal.status.fair
            Utils.ResultStatus.POOR -> LocalColors.current.indicators.signal.status.poor
        }
        SignalValue(rsrpModifier, rsrpName, rsrpValue, rsrpColor)

        val sinrModifier = Modifier.constrainAs(sinrRef) {
            // This row sits directly under the RSRP row with no top padding, unlike the summary
            // and network type rows.
            top.linkTo(rsrpRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        val sinrName = "Sinr".uppercase()
        val sinr = result.sinr
        // The missing-value rule is the same as for RSRP, but the unit is dB: a reading of 12
        // becomes "12 dB".
        val sinrValue = if (sinr == Int.MIN_VALUE) "ND" else "$sinr dB"
        val sinrColor = when (Utils.getSinrStatus(result.sinr)) {
            Utils.ResultStatus.EXCELLENT -> LocalColors.current.indicators.signal.status.excellent
            Utils.ResultStatus.GOOD -> LocalColors.current.indicators.signal.status.good
            Utils.ResultStatus.FAIR -> LocalColors.current.indicators.signal.status.fair
            Utils.ResultStatus.POOR -> LocalColors.current.indicators.signal.status.poor
        }
        SignalValue(sinrModifier, sinrName, sinrValue, sinrColor)
    }

    // If b differs from the value read on entry, SideEffect schedules onHelpersChanged to run
    // after this composition is applied rather than during it.
    if (scope.b != refs) {
        SideEffect(onHelpersChanged)
    }
}

/*
 * Runs one of six unrelated behaviours from a single invoke entry point, chosen by an index fixed
 * at construction and a captured value cast to that case's type. Two cases act on
 * coroutine-related objects: one releases a semaphore permit and one forwards a throwable to a
 * dispatcher. The other cases are Compose content: a bordered surface modifier, running captured
 * content, a service test result column, and a sync setting row. Each index must be paired with a
 * captured value of the matching type, or the cast throws ClassCastException.
 */
package app.sync

import app.dispatch3.ActionDispatcher
import adapters.b0_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.j_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import it.ixdevex.centoottantasette.compose.ui.FormControls
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.PingMeasures
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.ServiceResultItem
import it.ixdevex.centoottantasette.ui.settings.devicessync.DevicesSyncViewModel
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import kotlin.Function3
import app.theme.AppColors
import app.theme.ColorLocals
import app.theme.DimensionLocals
import app.theme.StringLocals
import app.theme.TextStyleLocals
import app.theme.TextStyles
import androidx.compose.ui.text.TextStyle

/**
 * captured holds the per-case object and caseIndex picks the branch; any index outside 0 to 4
 * falls through to the sync setting row.
 */
class LambdaWrapper(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 releases one permit on the captured semaphore; the throwable argument is
                // only cast, so a null and a non-null cause have the same effect.
                val semaphore = captured as SemaphoreAndMutexImpl
                val cause = p1 as Throwable?
                semaphore.release()
            }
            1 -> {
                // Case 1 returns a Modifier instead of Unit. It starts from a background in the
                // surface colour with the captured shape, then passes it to j_2.a with the theme
                // borderWidth, the same colour and the same shape.
                val shape = captured as i1.e_2
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                // The replace group is closed before the return; leaving it open would unbalance
                // the composer's group stack.
                composer.startReplaceGroup(-251483361)
                composer.consume(ColorLocals.localColors)
                val background = AppColors.DefaultColors.surface
                val bordered = j_2.a(
                    BackgroundKt.b(Modifier, background, shape),
                    composer.consume(DimensionLocals.localDimensions).borderWidth,
                    background,
                    shape,
                )
                composer.endReplaceGroup()
                return bordered
            }
            2 -> {
                // Case 2 runs the captured composable with flags 0; the animated visibility scope
                // passed in is not handed to it.
                val content = captured as ComposableLambdaImpl
                val animationScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                content.invoke(composer, 0)
            }
            3 -> {
                // Case 3 draws one service test result inside a single column node. It shows a
                // result item, then an optional explanatory line, then optional ping and DNS
                // measures.
                val destination = captured as TestInternetServicesViewModel.ServiceItem
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val composerFlags = p3 as Int
                // The flags decide whether any work is needed. When the bits under 0x11 equal
                // exactly 0x10, the first argument is false, so the composer may skip to the group
                // end.
                if (composer.shouldExecute(composerFlags and 0x11 != 0x10, composerFlags and 0x01)) {
                    val columnImpl = v_2.a(
                        androidx.compose.foundation.layout.e_2.c,
                        androidx.compose.ui.Alignment.Start,
                        composer,
                        0x00,
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val scrimImpl = composer.currentCompositionLocalMap
                    val columnBox = Modifier
                    val createBox = ComposedModifierKt.c(composer, columnBox)
                    val applierImpl = ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    // The node is started before its measure policy, locals, key hash and modifier
                    // are set, and endNode at the bottom closes it, so everything emitted in
                    // between becomes the column's content. A new node is built with the
                    // ComposeUiNode constructor only while inserting; otherwise the existing node
                    // is reused.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(applierImpl) else composer.useNode()
                    b0_2.B(composer, columnImpl, ComposeUiNode.Companion.SetMeasurePolicy)
                    b0_2.B(composer, scrimImpl, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    b0_2.u(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    b0_2.z(composer, ComposeUiNode.Companion.h)
                    b0_2.B(composer, createBox, ComposeUiNode.Companion.SetModifier)

                    val measureData = destination.result
                    val currentStatus = measureData.status

                    val targetString: String
                    // packetLoss is compared as text. "100" gives the full-loss label, and any
                    // other value except exactly "0" is shown with a percent sign: "25" becomes
                    // "Perdita 25%". "0" gives an empty string.
                    if (measureData.packetLoss == "100") {
                        // Each branch opens a replace group with its own key, so the composer can
                        // tell the branches apart across recompositions.
                        composer.startReplaceGroup(-76428609)
                        composer.consume(StringLocals.localStrings)
                        composer.endReplaceGroup()
                        targetString = "Perdita 100%"
                    } else if (measureData.packetLoss != "0") {
                        composer.startReplaceGroup(-76420907)
                        composer.consume(StringLocals.localStrings)
                        targetString = "Perdita ${measureData.packetLoss}%"
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1926012427)
                        composer.endReplaceGroup()
                        targetString = ""
                    }

                    ServiceResultItem(
                        null,
                        destination.name,
                        destination.loading,
                        currentStatus,
                        targetString,
                        composer,
                        0x00,
                    )

                    val isSuccess = currentStatus == TestInternetServicesViewModel.ServiceResultStatus.SUCCESS
                    val isError = currentStatus == TestInternetServicesViewModel.ServiceResultStatus.ERROR
                    val isWarning = currentStatus == TestInternetServicesViewModel.ServiceResultStatus.WARNING
                    val isNothing = currentStatus == TestInternetServicesViewModel.ServiceResultStatus.NOTHING

                    // The explanatory text appears only for ERROR, WARNING and NOTHING; SUCCESS,
                    // and any other status, gets an empty group.
                    if (!isError && !isWarning && !isNothing) {
                        composer.startReplaceGroup(1928086639)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1926375098)
                        val boxImpl = SizeKt.d(columnBox, 1f)
                        val boxAlign = w1_2.h(
                            boxImpl,
                            composer.consume(DimensionLocals.localDimensions).contentPadding,
                            0f,
                            2,
                        )
                        val top = composer.consume(DimensionLocals.localDimensions).contentPadding
                        val bottom: Float
                        // This condition is the negation of the one that shows PingMeasures below,
                        // so bottom padding is added exactly when no measures follow the text. For
                        // example, ERROR with hasMeasures false gets bottomPadding, while WARNING
                        // always gets 0.
                        if (!isSuccess && !isWarning && !measureData.hasMeasures) {
                            composer.startReplaceGroup(-76384777)
                            bottom = composer.consume(DimensionLocals.localDimensions).bottomPadding
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-76386635)
                            composer.endReplaceGroup()
                            bottom = 0f
                        }

                        // Only vertical padding is added here: the start and end arguments are 0,
                        // the top is contentPadding and the bottom is the value chosen above.
                        val boxPadding = w1_2.j(boxAlign, 0f, top, 0f, bottom, 0x05)
                        val summaryText: String
                        // The first matching reason wins, and high latency is checked before the
                        // status. For example, WARNING with highLatency false and packetLoss "0"
                        // falls through to the DNS resolution error text.
                        if (measureData.highLatency) {
                            composer.startReplaceGroup(-76377721)
                            composer.consume(StringLocals.localStrings)
                            composer.endReplaceGroup()
                            summaryText = "Valori alti di latenza misurati nel test (ping)"
                        } else if (isNothing) {
                            composer.startReplaceGroup(-76371283)
                            composer.consume(StringLocals.localStrings)
                            composer.endReplaceGroup()
                            summaryText = "Test non supportato"
                        } else if (measureData.packetLoss == "100") {
                            composer.startReplaceGroup(-76364827)
                            composer.consume(StringLocals.localStrings)
                            composer.endReplaceGroup()
                            summaryText = "Errore test di latenza (ping)"
                        } else if (measureData.packetLoss != "0") {
                            composer.startReplaceGroup(-76358650)
                            composer.consume(StringLocals.localStrings)
                            composer.endReplaceGroup()
                            summaryText = "Perdita di alcuni pacchetti nel test di latenza (ping)"
                        } else {
                            composer.startReplaceGroup(-76355167)
                            composer.consume(StringLocals.localStrings)
                            composer.endReplaceGroup()
                            summaryText = "Errore risoluzione DNS"
                        }

                        composer.consume(TextStyleLocals.localTextStyles)
                        val baseTextStyle = TextStyles.Body.small(composer)
                        composer.consume(ColorLocals.localColors)
                        val txtColor = AppColors.TextColors.secondary
                        // Only the colour argument is set, to the secondary text colour; the other
                        // arguments are passed as zero or null.
                        val mergedStyle = TextStyle.a(baseTextStyle, txtColor, 0L, null, null, 0L, 0L, null, null, 16777214)

                        x6_2.b(summaryText, boxPadding, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, mergedStyle, composer, 0, 0, 131068)
                        composer.endReplaceGroup()
                    }

                    // Measures are listed for SUCCESS or WARNING, and for any status whose result
                    // reports hasMeasures.
                    if (!isSuccess && !isWarning && !measureData.hasMeasures) {
                        composer.startReplaceGroup(1928550895)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-76342585)
                        PingMeasures(
                            null,
                            measureData.pingMeasures,
                            measureData.dnsMeasures,
                            composer,
                            0x00,
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the node opened by startReusableNode; without it, later siblings
                    // would be nested inside this column.
                    composer.endNode()
                } else {
                    // When skipping is allowed, the column keeps the content from its previous
                    // composition.
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // Case 4 passes the throwable, which may be null, to the captured dispatcher.
                val delegate = captured as ActionDispatcher
                val target = p1 as Throwable?
                delegate.invoke(target)
            }
            else -> {
                // Every other index shows the sync setting row with a fixed label, passing the
                // enabled value and onToggle from the captured data.
                val viewModelData = captured as DevicesSyncViewModel.Data
                val rowScope = p1 as p_2
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0x11 != 0x10, flags and 0x01)) {
                    composer.consume(StringLocals.localStrings)
                    composer.consume(TextStyleLocals.localTextStyles)
                    val baseTextStyle = TextStyles.Body.small(composer)
                    FormControls.SettingRow(
                        null,
                        "Sincronizzazione",
                        viewModelData.enabled,
                        baseTextStyle,
                        true,
                        null,
                        false,
                        0f,
                        viewModelData.onToggle,
                        composer,
                        1597488,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every case except 1 returns Unit here; case 1 has already returned its modifier.
        return Unit
    }
}

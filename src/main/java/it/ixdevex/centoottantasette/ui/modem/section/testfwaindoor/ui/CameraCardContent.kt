/*
 * Composes the content of one card inside a ConstraintLayout from a measurement's name, status,
 * RSRP, SINR, network and date. It first checks rooms to see whether this card matches the best
 * measured room. It then declares constrained children: the name, signal icon and expand arrow
 * always, a check icon and a modem icon only when their flags hold, and the detail rows, status
 * badge and bottom spacer only while isExpanded.value is true. Each constraint block is kept in
 * the composition and rebuilt only when a ref it captures changes. The body writes contentTracker,
 * which ConstraintMeasurePolicy reads while measuring, and reports helper changes through
 * onHelpersChanged after composition.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.j1_2
import androidx.compose.material3.q2_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import components.Spacers
import extensions.toIntValue
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.utils.Utils
import java.util.Locale
import theme.LocalAppColors
import theme.LocalAppStrings
import theme.LocalAppTypography
import theme.LocalDimensions

/**
 * Content block for a ConstraintLayout, written as a (Composer, Int) -> Unit object that holds
 * every input as a field. scope must be the ConstraintLayoutScope the refs are created in, and
 * contentTracker must be the same state given to ConstraintMeasurePolicy. isExpanded is read here
 * and handed to ToggleExpandedAction, so the caller owns that state and must keep passing the same
 * instance.
 */
class CameraCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val rooms: List<CoverageFwaMeasure>,
    private val signalStatus: Utils.ResultStatus,
    private val rsrp: String,
    private val cameraName: String,
    private val isModeminside: Boolean,
    private val signalStrength: Int,
    private val networkTypeForSignalStrength: Utils.NetworkTypeForSignalStrength,
    private val dateTime: String,
    private val network: String,
    private val sinr: String,
    private val isExpanded: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    /**
     * Remembered values come back as Any? and are cast to function types, which erasure prevents
     * from being checked at runtime; each slot must hold the type written into it below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer reports
        // skipping, in which case skipToGroupEnd keeps the children already emitted. Example:
        // changed = 6 gives 6 and 3 = 2, so with skipping true the card is not recomposed.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            // ConstraintMeasurePolicy reads this state while measuring, so writing it on each
            // recomposition of the content is what can link a recomposed card to a new measure
            // pass.
            contentTracker.value = Unit
            val constraintLayoutScope2 = scope
            // Captured before reset() because reset clears the scope's helper state. At the end it
            // is compared with the value the scope holds after this pass's constraints are
            // declared, to decide whether onHelpersChanged must run.
            val helpersHashCode = constraintLayoutScope2.helpersHashCode
            // Clearing the scope first means createRefs below hands out refs from the start again
            // on each recomposition instead of continuing after the previous pass's refs.
            constraintLayoutScope2.reset()
            val constraintLayoutScope3 = scope
            // Outer replace group for the whole content, closed after the ConstraintLayout block;
            // every changed and rememberedValue slot read below lives inside it.
            composer.startReplaceGroup(-1134983365)
            // True when at least one room's finalResult() is OPTIMAL, which decides the status a
            // card needs in order to count as best; an empty rooms list gives false.
            val isBestSample =
                rooms.find { it.finalResult() == Utils.ResultStatus.OPTIMAL } != null

            // Highest rsrp among GOOD rooms, or 0 when there is none; it only matters when no room
            // is OPTIMAL. Example: GOOD rooms at -92 and -80 give -80.
            val goodRsrp = rooms
                .filter { it.finalResult() == Utils.ResultStatus.GOOD }
                .maxByOrNull { it.rsrp }?.rsrp ?: 0

            // Highest rsrp among OPTIMAL rooms, falling back to goodRsrp. Example: OPTIMAL rooms
            // at -90 and -85 plus a GOOD room at -80 give -85, so a card is best only if it is
            // OPTIMAL and its rsrp converts through toIntValue() to -85. With no OPTIMAL room the
            // value is -80 and the card must be GOOD. With neither status present, both values are
            // 0.
            val maxRsrp = rooms
                .filter { it.finalResult() == Utils.ResultStatus.OPTIMAL }
                .maxByOrNull { it.rsrp }?.rsrp ?: goodRsrp

            // The card is the best one when its status and RSRP match the best measured room.
            val isBestLayout = (
                    if (isBestSample)
                        signalStatus == Utils.ResultStatus.OPTIMAL
                    else
                        signalStatus == Utils.ResultStatus.GOOD
                    ) && rsrp.toIntValue() == maxRsrp

            // Everything inside runs with the scope as receiver, so createRefs and constrainAs
            // resolve against the scope that was just reset.
            with(constraintLayoutScope3) {
                // Sixteen refs come from one createRefs call. The detail refs exist even while the
                // card is collapsed, and several blocks capture refs of children declared later:
                // the name captures signalIconRef, and the signal icon captures expandIconRef,
                // which in turn captures signalIconRef. For that reason every ref is created here,
                // before any constrainAs.
                val (cameraNameRef, checkIconRef, modemIconRef, signalIconRef, expandIconRef,
                    dateLabelRef, dateValueRef, signalLabelRef, signalBoxRef, networkLabelRef,
                    networkValueRef, rsrpLabelRef, rsrpValueRef, sinrLabelRef, sinrValueRef,
                    bottomSpaceRef) = createRefs()
                val dimensionsLocal = LocalDimensions
                val namePadding = w1_2.j(
                    Modifier,
                    composer.consume(dimensionsLocal).spacingLarge,
                    composer.consume(dimensionsLocal).spacingMedium,
                    0.0f,
                    0.0f,
                    12
                )
                // Pattern used for every child: the constraint block is read from the next
                // remembered slot and rebuilt only on first composition (Composer.Empty) or when
                // composer.changed reports a different ref, so constrainAs gets the same block
                // instance across recompositions. Slots are consumed by position, so the sequence
                // of changed and rememberedValue calls must not vary except inside the replace
                // groups below.
                val nameConstraintsChanged = composer.changed(signalIconRef)
                var nameConstraints = composer.rememberedValue()
                if (nameConstraintsChanged || nameConstraints === Composer.Empty) {
                    nameConstraints = TopStartAnchorConstraints(signalIconRef)
                    composer.updateRememberedValue(nameConstraints)
                }
                val cameraNameModifier = namePadding.constrainAs(
                    cameraNameRef,
                    nameConstraints as (ConstrainScope) -> Unit
                )
                val typographyLocal = LocalAppTypography
                // The title style is resolved through LocalAppTypography in this composition, so a
                // change of that local recomposes the card with the new style.
                val titleStyle = composer.consume(typographyLocal).body.title(composer)
                x6_2.b(
                    cameraName, cameraNameModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 0, 0, 131068
                )
                // Only the best card gets the ic_default_success drawable. This branch has its own
                // replace group, which keeps its remembered slot apart from the modem branch, so
                // toggling isBestLayout doesn't shift later remembered values.
                if (isBestLayout) {
                    composer.startReplaceGroup(-1134007238)
                    val checkPadding = w1_2.j(
                        Modifier,
                        composer.consume(dimensionsLocal).spacingLarge,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    )
                    // The check block is keyed on cameraNameRef only and captures no flag, unlike
                    // the modem block below.
                    val checkConstraintsChanged = composer.changed(cameraNameRef)
                    var checkConstraints = composer.rememberedValue()
                    if (checkConstraintsChanged || checkConstraints === Composer.Empty) {
                        checkConstraints = ConditionalAnchorConstraints(cameraNameRef)
                        composer.updateRememberedValue(checkConstraints)
                    }
                    val checkIconModifier = checkPadding.constrainAs(
                        checkIconRef,
                        checkConstraints as (ConstrainScope) -> Unit
                    )
                    androidx.compose.foundation.n0_2.b(
                        u2.e_2.b(R.drawable.ic_default_success, composer, 6),
                        "Check",
                        checkIconModifier,
                        composer,
                        48,
                        120
                    )
                    composer.endReplaceGroup()
                } else {
                    // An empty group with its own key stands in when the check branch is skipped,
                    // so the groups that follow keep their keys whichever branch ran.
                    composer.startReplaceGroup(-1133539882)
                    composer.endReplaceGroup()
                }
                // isModeminside alone decides whether the ic_modem_placeholder drawable is
                // emitted, tinted with the LocalAppColors icon tint. Its slots sit in their own
                // replace group, like the check branch.
                if (isModeminside) {
                    composer.startReplaceGroup(-1133470287)
                    val modemPadding = SizeKt.r(
                        w1_2.j(
                            Modifier,
                            composer.consume(dimensionsLocal).spacingMedium,
                            0.0f,
                            0.0f,
                            0.0f,
                            14
                        ),
                        composer.consume(dimensionsLocal).modemIconWidth
                    )
                    // The modem block captures isBestLayout as well as both refs, so it is rebuilt
                    // when the check icon appears or goes, not only when a ref changes. The calls
                    // are joined with or rather than ||, so all three changed calls always run and
                    // consume their slots.
                    val modemConstraintsChanged = composer.changed(isBestLayout) or
                            composer.changed(checkIconRef) or composer.changed(cameraNameRef)
                    var modemConstraints = composer.rememberedValue()
                    if (modemConstraintsChanged || modemConstraints === Composer.Empty) {
                        modemConstraints = InnerAnchorConstraints(checkIconRef, cameraNameRef, isBestLayout)
                        composer.updateRememberedValue(modemConstraints)
                    }
                    val modemIconModifier = modemPadding.constrainAs(
                        modemIconRef,
                        modemConstraints as (ConstrainScope) -> Unit
                    )
                    val modemIcon = u2.e_2.b(R.drawable.ic_modem_placeholder, composer, 6)
                    q2_2.b(
                        modemIcon,
                        "Modem",
                        modemIconModifier,
                        composer.consume(LocalAppColors).icons.tint,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1132625258)
                    composer.endReplaceGroup()
                }
                // The signal icon's block captures expandIconRef while the arrow's block captures
                // signalIconRef, so these two children are anchored to each other.
                val signalConstraintsChanged = composer.changed(expandIconRef)
                var signalConstraints = composer.rememberedValue()
                if (signalConstraintsChanged || signalConstraints === Composer.Empty) {
                    signalConstraints = EndAnchorConstraints(expandIconRef)
                    composer.updateRememberedValue(signalConstraints)
                }
                val signalConstrained = Modifier.constrainAs(
                    signalIconRef,
                    signalConstraints as (ConstrainScope) -> Unit
                )
                val signalEndPadding = composer.consume(dimensionsLocal).spacingMedium
                val signalIconModifier =
                    SizeKt.f(
                        SizeKt.r(
                            w1_2.j(
                                signalConstrained,
                                0.0f,
                                composer.consume(dimensionsLocal).spacingMedium,
                                signalEndPadding,
                                composer.consume(dimensionsLocal).spacingMedium,
                                1
                            ),
                            composer.consume(dimensionsLocal).signalIconWidth
                        ),
                        composer.consume(dimensionsLocal).signalIconHeight
                    )
                // The drawable id comes from Utils.signalStrengthIcon with signalStrength and
                // networkTypeForSignalStrength, so this icon follows those two inputs and not
                // signalStatus.
                androidx.compose.foundation.n0_2.b(
                    u2.e_2.b(
                        Utils.signalStrengthIcon(signalStrength, networkTypeForSignalStrength),
                        composer,
                        6
                    ),
                    null,
                    signalIconModifier,
                    composer,
                    48,
                    120
                )
                val arrowSize = SizeKt.n(Modifier, composer.consume(dimensionsLocal).expandIconSize)
                val arrowEndPadding = composer.consume(dimensionsLocal).spacingLarge
                val arrowPadding = w1_2.j(
                    arrowSize,
                    0.0f,
                    composer.consume(dimensionsLocal).spacingMedium,
                    arrowEndPadding,
                    0.0f,
                    9
                )
                // Remembered with no key, so it is created once and keeps the isExpanded instance
                // from the first composition. The caller must pass the same MutableState on every
                // recomposition for the arrow to drive the state this card reads.
                var toggleAction = composer.rememberedValue()
                if (toggleAction === Composer.Empty) {
                    toggleAction = ToggleExpandedAction(isExpanded)
                    composer.updateRememberedValue(toggleAction)
                }
                val arrowClickable = androidx.compose.foundation.t_2.b(
                    arrowPadding,
                    false,
                    null,
                    toggleAction as () -> Unit,
                    15
                )
                val arrowConstraintsChanged = composer.changed(signalIconRef)
                var arrowConstraints = composer.rememberedValue()
                if (arrowConstraintsChanged || arrowConstraints === Composer.Empty) {
                    arrowConstraints = EndAnchorConstraintsLambda(signalIconRef)
                    composer.updateRememberedValue(arrowConstraints)
                }
                val arrowModifier = arrowClickable.constrainAs(
                    expandIconRef,
                    arrowConstraints as (ConstrainScope) -> Unit
                )
                // isExpanded.value is read during composition, so a change recomposes this
                // content. The icon and the "Collapse"/"Expand" string follow it: for example,
                // true gives KeyboardArrowUp with "Collapse".
                val arrowIcon =
                    if (isExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
                // A fixed literal rather than a LocalAppColors entry, so theme changes don't reach
                // the arrow, unlike the modem icon's tint.
                val arrowTint = androidx.collection.c_2.i(0xFFAEC4DC)
                q2_2.b(
                    arrowIcon,
                    if (isExpanded.value) "Collapse" else "Expand",
                    arrowModifier,
                    arrowTint,
                    composer,
                    3072,
                    0
                )
                // All detail children, their remembered blocks and the badge node exist only in
                // this group. When the card is collapsed, the empty group below stands in and the
                // detail refs get no constraints.
                if (isExpanded.value) {
                    composer.startReplaceGroup(-1130909594)
                    val dateLabelPadding = w1_2.j(
                        Modifier,
                        composer.consume(dimensionsLocal).spacingLarge,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    )
                    val dateLabelConstraintsChanged = composer.changed(cameraNameRef)
                    var dateLabelConstraints = composer.rememberedValue()
                    if (dateLabelConstraintsChanged || dateLabelConstraints === Composer.Empty) {
                        dateLabelConstraints = DataLabelConstraints(cameraNameRef)
                        composer.updateRememberedValue(dateLabelConstraints)
                    }
                    val dateLabelModifier = dateLabelPadding.constrainAs(
                        dateLabelRef,
                        dateLabelConstraints as (ConstrainScope) -> Unit
                    )
                    x6_2.b(
                        "Data", dateLabelModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        composer.consume(typographyLocal).labels.regular(composer), composer, 6, 0, 131068
                    )
                    // The date value captures both cameraNameRef and dateLabelRef; as with the
                    // modem block, or evaluates every changed call so the slot sequence stays
                    // fixed.
                    val dateValueConstraintsChanged =
                        composer.changed(cameraNameRef) or composer.changed(dateLabelRef)
                    var dateValueConstraints = composer.rememberedValue()
                    if (dateValueConstraintsChanged || dateValueConstraints === Composer.Empty) {
                        dateValueConstraints = DateTimeConstraints(cameraNameRef, dateLabelRef)
                        composer.updateRememberedValue(dateValueConstraints)
                    }
                    val dateValueModifier = Modifier.constrainAs(
                        dateValueRef,
                        dateValueConstraints as (ConstrainScope) -> Unit
                    )
                    val dateValueStyle = composer.consume(typographyLocal).body.value(composer, 0)
                    x6_2.b(
                        dateTime, dateValueModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        dateValueStyle, composer, 0, 0, 131068
                    )
                    val signalLabelStyle = composer.consume(typographyLocal).labels.regular(composer)
                    val signalLabelPadding = w1_2.j(
                        Modifier,
                        0.0f,
                        0.0f,
                        composer.consume(dimensionsLocal).spacingMedium,
                        0.0f,
                        11
                    )
                    // The signal label is keyed on signalBoxRef, the badge declared after it,
                    // which works because every ref already exists from createRefs.
                    val signalLabelConstraintsChanged = composer.changed(signalBoxRef)
                    var signalLabelConstraints = composer.rememberedValue()
                    if (signalLabelConstraintsChanged || signalLabelConstraints === Composer.Empty) {
                        signalLabelConstraints = SignalLabelConstraints(signalBoxRef)
                        composer.updateRememberedValue(signalLabelConstraints)
                    }
                    x6_2.b(
                        "Segnale",
                        signalLabelPadding.constrainAs(
                            signalLabelRef,
                            signalLabelConstraints as (ConstrainScope) -> Unit
                        ),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        signalLabelStyle, composer, 6, 0, 131068
                    )
                    // Badge background for each status comes from LocalAppColors. Each branch
                    // reads the local inside its own replace group, so a change of status swaps
                    // groups instead of shifting slots. As an expression, the when must cover
                    // every ResultStatus value, so a new status needs a branch here and in
                    // statusText.
                    val badgeColor = when (signalStatus) {
                        Utils.ResultStatus.POOR -> {
                            composer.startReplaceGroup(-1421910864)
                            val color = composer.consume(LocalAppColors).status.signal.background.poor
                            composer.endReplaceGroup()
                            color
                        }
                        Utils.ResultStatus.GOOD -> {
                            composer.startReplaceGroup(-1421906960)
                            val color = composer.consume(LocalAppColors).status.signal.background.good
                            composer.endReplaceGroup()
                            color
                        }
                        Utils.ResultStatus.OPTIMAL -> {
                            composer.startReplaceGroup(-1421903565)
                            val color = composer.consume(LocalAppColors).status.signal.background.optimal
                            composer.endReplaceGroup()
                            color
                        }
                        Utils.ResultStatus.ABSENT -> {
                            composer.startReplaceGroup(-1421899568)
                            val color = composer.consume(LocalAppColors).status.signal.background.absent
                            composer.endReplaceGroup()
                            color
                        }
                    }
                    val badgeModifier = w1_2.g(
                        BackgroundKt.b(
                            Modifier,
                            badgeColor,
                            i1.f_2.a(composer.consume(dimensionsLocal).cornerRadius)
                        ),
                        composer.consume(dimensionsLocal).spacingMedium,
                        composer.consume(dimensionsLocal).spacingSmall
                    )
                    val signalBoxConstraintsChanged = composer.changed(signalIconRef)
                    var signalBoxConstraints = composer.rememberedValue()
                    if (signalBoxConstraintsChanged || signalBoxConstraints === Composer.Empty) {
                        signalBoxConstraints = SignalBoxConstraints(signalIconRef)
                        composer.updateRememberedValue(signalBoxConstraints)
                    }
                    val signalBoxModifier = badgeModifier.constrainAs(
                        signalBoxRef,
                        signalBoxConstraints as (ConstrainScope) -> Unit
                    )
                    // Box holding the status text, emitted as a layout node.
                    val boxMeasurePolicy = androidx.compose.foundation.layout.l_2.d(
                        androidx.compose.ui.Alignment.TopStart,
                        false
                    )
                    // The node below is emitted directly: the composite key hash, the composition
                    // locals and the modifier built from signalBoxModifier are gathered first and
                    // then written into the node before its child is composed.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.c(composer, signalBoxModifier)
                    val nodeFactory = ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    // startReusableNode pairs with endNode. createNode runs only while inserting;
                    // otherwise useNode takes the node already in the tree, so the setters that
                    // follow run against that same node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ak.b0_2.B(composer, boxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    ak.b0_2.B(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    ak.b0_2.u(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    ak.b0_2.z(composer, ComposeUiNode.Companion.h)
                    ak.b0_2.B(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    // The status word is fixed for each branch; each branch sits in its own
                    // replace group, whose key differs from those of the badgeColor branches.
                    val statusText = when (signalStatus) {
                        Utils.ResultStatus.POOR -> {
                            composer.startReplaceGroup(-1417240905)
                            composer.consume(LocalAppStrings)
                            composer.endReplaceGroup()
                            "Scarso"
                        }
                        Utils.ResultStatus.GOOD -> {
                            composer.startReplaceGroup(-1417238153)
                            composer.consume(LocalAppStrings)
                            composer.endReplaceGroup()
                            "Buono"
                        }
                        Utils.ResultStatus.OPTIMAL -> {
                            composer.startReplaceGroup(-1417235910)
                            composer.consume(LocalAppStrings)
                            composer.endReplaceGroup()
                            "Ottimo"
                        }
                        Utils.ResultStatus.ABSENT -> {
                            composer.startReplaceGroup(-1417233063)
                            composer.consume(LocalAppStrings)
                            composer.endReplaceGroup()
                            "Assente"
                        }
                    }
                    // Locale.ROOT keeps the uppercase result the same whatever the device locale;
                    // "Scarso" becomes "SCARSO".
                    val upperStatusText = statusText.uppercase(Locale.ROOT)
                    val statusTextColor = androidx.compose.ui.graphics.g0_2.d
                    x6_2.b(
                        upperStatusText, null, statusTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        composer.consume(typographyLocal).body.value(composer, 0), composer, 384, 0, 131066
                    )
                    // Closes the node opened by startReusableNode; everything composed between the
                    // two calls belongs to that node.
                    composer.endNode()
                    val networkLabelStyle = composer.consume(typographyLocal).labels.regular(composer)
                    val networkLabelPadding = w1_2.j(
                        Modifier,
                        composer.consume(dimensionsLocal).spacingLarge,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    )
                    // The network label's block captures both date refs, so a change to either one
                    // rebuilds it.
                    val networkLabelConstraintsChanged =
                        composer.changed(dateValueRef) or composer.changed(dateLabelRef)
                    var networkLabelConstraints = composer.rememberedValue()
                    if (networkLabelConstraintsChanged || networkLabelConstraints === Composer.Empty) {
                        networkLabelConstraints = NetworkLabelConstraints(dateValueRef, dateLabelRef)
                        composer.updateRememberedValue(networkLabelConstraints)
                    }
                    x6_2.b(
                        "Rete",
                        networkLabelPadding.constrainAs(
                            networkLabelRef,
                            networkLabelConstraints as (ConstrainScope) -> Unit
                        ),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        networkLabelStyle, composer, 6, 0, 131068
                    )
                    val networkValueConstraintsChanged = composer.changed(dateValueRef)
                    var networkValueConstraints = composer.rememberedValue()
                    if (networkValueConstraintsChanged || networkValueConstraints === Composer.Empty) {
                        networkValueConstraints = NetworkValueConstraints(dateValueRef)
                        composer.updateRememberedValue(networkValueConstraints)
                    }
                    val networkValueModifier = Modifier.constrainAs(
                        networkValueRef,
                        networkValueConstraints as (ConstrainScope) -> Unit
                    )
                    val networkValueStyle = composer.consume(typographyLocal).body.value(composer, 0)
                    x6_2.b(
                        network, networkValueModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        networkValueStyle, composer, 0, 0, 131068
                    )
                    val rsrpLabelStyle = composer.consume(typographyLocal).labels.regular(composer)
                    val rsrpLabelPadding = w1_2.j(
                        Modifier,
                        0.0f,
                        0.0f,
                        composer.consume(dimensionsLocal).spacingMedium,
                        0.0f,
                        11
                    )
                    // Three refs feed this block, so it is rebuilt when the network label, RSRP
                    // value or signal label ref changes.
                    val rsrpLabelConstraintsChanged = composer.changed(networkLabelRef) or
                            composer.changed(rsrpValueRef) or composer.changed(signalLabelRef)
                    var rsrpLabelConstraints = composer.rememberedValue()
                    if (rsrpLabelConstraintsChanged || rsrpLabelConstraints === Composer.Empty) {
                        rsrpLabelConstraints = RsrpLabelConstraints(networkLabelRef, rsrpValueRef, signalLabelRef)
                        composer.updateRememberedValue(rsrpLabelConstraints)
                    }
                    x6_2.b(
                        "RSRP",
                        rsrpLabelPadding.constrainAs(
                            rsrpLabelRef,
                            rsrpLabelConstraints as (ConstrainScope) -> Unit
                        ),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        rsrpLabelStyle, composer, 6, 0, 131068
                    )
                    val rsrpValueConstraintsChanged =
                        composer.changed(signalBoxRef) or composer.changed(networkValueRef)
                    var rsrpValueConstraints = composer.rememberedValue()
                    if (rsrpValueConstraintsChanged || rsrpValueConstraints === Composer.Empty) {
                        rsrpValueConstraints = SignalValueConstraints(signalBoxRef, networkValueRef)
                        composer.updateRememberedValue(rsrpValueConstraints)
                    }
                    val rsrpValueModifier = Modifier.constrainAs(
                        rsrpValueRef,
                        rsrpValueConstraints as (ConstrainScope) -> Unit
                    )
                    // "ND" is shown as is; any other value gets the unit appended, e.g. "-95"
                    // becomes "-95 dBm".
                    val rsrpText = if (rsrp == "ND") rsrp else rsrp + " dBm"
                    x6_2.b(
                        rsrpText, rsrpValueModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        composer.consume(typographyLocal).body.value(composer, 0), composer, 0, 0, 131068
                    )
                    val sinrLabelStyle = composer.consume(typographyLocal).labels.regular(composer)
                    val sinrLabelPadding = w1_2.j(
                        Modifier,
                        0.0f,
                        0.0f,
                        composer.consume(dimensionsLocal).spacingMedium,
                        0.0f,
                        11
                    )
                    val sinrLabelConstraintsChanged =
                        composer.changed(sinrValueRef) or composer.changed(rsrpLabelRef)
                    var sinrLabelConstraints = composer.rememberedValue()
                    if (sinrLabelConstraintsChanged || sinrLabelConstraints === Composer.Empty) {
                        sinrLabelConstraints = SinrLabelConstraints(sinrValueRef, rsrpLabelRef)
                        composer.updateRememberedValue(sinrLabelConstraints)
                    }
                    x6_2.b(
                        "SINR",
                        sinrLabelPadding.constrainAs(
                            sinrLabelRef,
                            sinrLabelConstraints as (ConstrainScope) -> Unit
                        ),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        sinrLabelStyle, composer, 6, 0, 131068
                    )
                    val sinrValueConstraintsChanged = composer.changed(rsrpValueRef)
                    var sinrValueConstraints = composer.rememberedValue()
                    if (sinrValueConstraintsChanged || sinrValueConstraints === Composer.Empty) {
                        sinrValueConstraints = SinrValueConstraints(rsrpValueRef)
                        composer.updateRememberedValue(sinrValueConstraints)
                    }
                    val sinrValueModifier = Modifier.constrainAs(
                        sinrValueRef,
                        sinrValueConstraints as (ConstrainScope) -> Unit
                    )
                    // Same rule as rsrpText with a dB unit: "12" becomes "12 dB", and "ND" stays
                    // "ND".
                    val sinrText = if (sinr == "ND") sinr else sinr + " dB"
                    x6_2.b(
                        sinrText, sinrValueModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        composer.consume(typographyLocal).body.value(composer, 0), composer, 0, 0, 131068
                    )
                    // The bottom spacer's block captures sinrValueRef, the last detail ref
                    // declared.
                    val bottomSpaceHeight = SizeKt.f(Modifier, composer.consume(dimensionsLocal).spacingMedium)
                    val bottomSpaceConstraintsChanged = composer.changed(sinrValueRef)
                    var bottomSpaceConstraints = composer.rememberedValue()
                    if (bottomSpaceConstraintsChanged || bottomSpaceConstraints === Composer.Empty) {
                        bottomSpaceConstraints = ConstrainBottomBlockLambda(sinrValueRef)
                        composer.updateRememberedValue(bottomSpaceConstraints)
                    }
                    Spacers.space(
                        composer,
                        bottomSpaceHeight.constrainAs(
                            bottomSpaceRef,
                            bottomSpaceConstraints as (ConstrainScope) -> Unit
                        )
                    )
                    // Closes the expanded group. Its key differs from that of the collapsed group,
                    // so switching isExpanded replaces the whole group.
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1125328106)
                    composer.endReplaceGroup()
                }
                j1_2.a(null, 0.0f, 0L, composer, 0, 7)
            }
            // Closes the outer group opened before the refs were created.
            composer.endReplaceGroup()
            // A different hash means this pass declared different helpers. recordSideEffect defers
            // onHelpersChanged until the composition is applied, so the callback doesn't run
            // during composition.
            if (scope.helpersHashCode != helpersHashCode) {
                composer.recordSideEffect(onHelpersChanged)
            }
        } else {
            // On a skipped pass the previous content is kept as is, and contentTracker is not
            // written.
            composer.skipToGroupEnd()
        }
    }
}

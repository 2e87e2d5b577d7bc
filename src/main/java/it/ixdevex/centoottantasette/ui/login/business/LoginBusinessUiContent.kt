/*
 * Composable body of the business login screen, built in a constraint layout whose four references
 * hold a header, a title, a subtitle and a form column. The title, subtitle and form constraints
 * are each built from the previous element's reference. The header is a nested constraint layout
 * built from a remembered Measurer, scope, constraint set, tracker and remeasure state, wired to
 * the LoginBusinessUiAlt classes. The form column holds the username and password fields, a row
 * with the checkbox and the clickable recovery text, and a nested column with the login and
 * register buttons. Remembered slots are read in a fixed order, so the call sequence must not
 * change between compositions.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import androidx.camera.core.impl.k0_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.q0_2
import androidx.compose.material3.r0_2
import androidx.compose.material3.u2_2
import androidx.compose.material3.x0_2
import androidx.compose.material3.x6_2
import androidx.compose.material3.y0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.v0_2
import androidx.compose.runtime.v2_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import it.ixdevex.centoottantasette.compose.ui.ButtonComposablesKt
import it.ixdevex.centoottantasette.compose.ui.FormControls
import it.ixdevex.centoottantasette.compose.ui.TextFieldComponents
import java.util.Locale
import app.theme.AppColors
import theme.ColorLocals
import app.theme.ColorTheme
import app.theme.Dimensions
import app.theme.SpacingTokens
import theme.TextStyleLocals
import theme.ThemeLocals
import app.theme.TimTextStyles

/**
 * username, password and rememberMe are read during composition, so writes to them, such as from
 * the change handlers built below, recompose this body. loginBusinessData and context feed the
 * click handlers and are their rebuild keys.
 */
class LoginBusinessUiContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val context: Context,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val loginBusinessData: LoginBusinessViewModel.LoginBusinessData,
    private val rememberMe: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With the low two bits of changed equal to 2 and skipping allowed, the previous output is
        // kept and none of the handlers or nodes below are touched.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        contentTracker.value = Unit
        // Snapshot of scope.b taken before the body; the check at the end records onHelpersChanged
        // only if the body changed it.
        val helpersHashCode = scope.b
        scope.h()
        // Every replace group and node started in this method is closed in reverse order further
        // down; an early return between them would leave them unbalanced.
        composer.startReplaceGroup(1448428670)
        scope.g()
        // Four references in use order: header, title, subtitle, form column. Each later
        // constraint object gets the reference created just before its own.
        val createRefFromId = scope.f()
        val createRefFromId2 = scope.f()
        val createRefFromId3 = scope.f()
        val createRefFromId4 = scope.f()
        val modifierCompanion = Modifier.Companion
        val headerModifier = SizeKt.d(modifierCompanion, 1.0f)
        // HeaderConstraints.INSTANCE takes no inputs, so it is stored once and reused without a
        // key.
        var headerConstraints = composer.rememberedValue()
        val emptyMarker = Composer.Companion.a
        if (headerConstraints === emptyMarker) {
            headerConstraints = HeaderConstraints.INSTANCE
            composer.updateRememberedValue(headerConstraints)
        }
        val constrainedHeaderModifier = ConstraintLayoutScope.e(headerModifier, createRefFromId, headerConstraints as (Any?) -> Unit)

        // Nested constraint layout holding the logo and the close icon.
        composer.startReplaceGroup(-1003410150)
        composer.startReplaceGroup(212064437)
        composer.endReplaceGroup()
        // This density is used only when the Measurer is first created. The Measurer is remembered
        // without a key, so later density values do not reach it.
        val density = composer.consume(CompositionLocalsKt.h) as g3.c_2
        var rememberedMeasurer = composer.rememberedValue()
        if (rememberedMeasurer === emptyMarker) {
            rememberedMeasurer = Measurer(density)
            composer.updateRememberedValue(rememberedMeasurer)
        }
        val headerMeasurer = rememberedMeasurer as Measurer
        // One scope instance is shared by LoginBusinessUiAltContent, which takes its references
        // from it, and by the ConstraintSetForInlineDsl built from it, so both refer to this same
        // remembered object.
        var rememberedScope = composer.rememberedValue()
        if (rememberedScope === emptyMarker) {
            rememberedScope = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberedScope)
        }
        val headerScope = rememberedScope as ConstraintLayoutScope
        // Starts as false. LoginBusinessUiAltRemeasure flips it and
        // LoginBusinessUiAltMeasurePolicy reads it, which is how a helper change makes the header
        // measure again.
        var rememberedRemeasureState = composer.rememberedValue()
        if (rememberedRemeasureState === emptyMarker) {
            rememberedRemeasureState = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(rememberedRemeasureState)
        }
        val remeasureRequesterState = rememberedRemeasureState as MutableState<Boolean>
        var rememberedConstraintSet = composer.rememberedValue()
        if (rememberedConstraintSet === emptyMarker) {
            rememberedConstraintSet = ConstraintSetForInlineDsl(headerScope)
            composer.updateRememberedValue(rememberedConstraintSet)
        }
        val headerConstraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
        // Tracker written by LoginBusinessUiAltContent on each run and read by
        // LoginBusinessUiAltMeasurePolicy; it is created once with the policy value b0_2.c.
        var rememberedTracker = composer.rememberedValue()
        if (rememberedTracker === emptyMarker) {
            val neverEqualPolicy = b0_2.c
            val newTracker = y1_2(Unit, neverEqualPolicy)
            composer.updateRememberedValue(newTracker)
            rememberedTracker = newTracker
        }
        val headerContentTracker = rememberedTracker as MutableState<Unit>
        // The measure policy is rebuilt when changedInstance reports a different Measurer or
        // changed(257) returns true. Otherwise the remembered policy, holding the same shared
        // states, is reused.
        val measurePolicyChanged = composer.changedInstance(headerMeasurer) or composer.changed(257)
        var rememberedMeasurePolicy = composer.rememberedValue()
        if (measurePolicyChanged || rememberedMeasurePolicy === emptyMarker) {
            rememberedMeasurePolicy = LoginBusinessUiAltMeasurePolicy(headerContentTracker, headerMeasurer, headerConstraintSet, remeasureRequesterState)
            composer.updateRememberedValue(rememberedMeasurePolicy)
        }
        val headerMeasurePolicy = rememberedMeasurePolicy as MeasurePolicy
        // Remembered without keys; it holds the remeasure state and constraint set created above,
        // which are themselves remembered once.
        var rememberedRemeasure = composer.rememberedValue()
        if (rememberedRemeasure === emptyMarker) {
            rememberedRemeasure = LoginBusinessUiAltRemeasure(remeasureRequesterState, headerConstraintSet)
            composer.updateRememberedValue(rememberedRemeasure)
        }
        val onHeaderHelpersChanged = rememberedRemeasure as () -> Unit
        // Rebuilt when the Measurer instance changes, so the semantics always expose the Measurer
        // that measures this header.
        val semanticsChanged = composer.changedInstance(headerMeasurer)
        var rememberedSemantics = composer.rememberedValue()
        if (semanticsChanged || rememberedSemantics === emptyMarker) {
            rememberedSemantics = LoginBusinessUiAltSemantics(headerMeasurer)
            composer.updateRememberedValue(rememberedSemantics)
        }
        // The header content lambda, measure policy and semantics block passed here all share
        // headerMeasurer, headerScope and the two states above. The modifier carries the header
        // reference's constraints.
        LayoutKt.a(
            androidx.compose.ui.semantics.t_2.a(constrainedHeaderModifier, false, rememberedSemantics as (Any?) -> Unit),
            a2.h_2.b(1200550679, LoginBusinessUiAltContent(headerContentTracker, headerScope, onHeaderHelpersChanged, context), composer),
            headerMeasurePolicy, composer, 48, 0
        )
        composer.endReplaceGroup()

        val localDimensions = SpacingTokens.localDimensions
        val titleModifier = SizeKt.d(w1_2.j(modifierCompanion, 0.0f, (composer.consume(localDimensions) as Dimensions).sectionSpacing, 0.0f, 0.0f, 13), 1.0f)
        // TitleConstraints captures the header reference, so it is rebuilt whenever changed
        // reports a different createRefFromId. A stale object would point at an old reference.
        val headerRefChanged = composer.changed(createRefFromId)
        var titleConstraints = composer.rememberedValue()
        if (headerRefChanged || titleConstraints === emptyMarker) {
            titleConstraints = TitleConstraints(createRefFromId)
            composer.updateRememberedValue(titleConstraints)
        }
        val constrainedTitleModifier = ConstraintLayoutScope.e(titleModifier, createRefFromId2, titleConstraints as (Any?) -> Unit)
        val localColorTheme = ThemeLocals.localColorTheme
        (composer.consume(localColorTheme) as ColorTheme).palette.variant
        val localTextStyles = TextStyleLocals.localTextStyles
        (composer.consume(localTextStyles) as TimTextStyles).titles
        // The title is a fixed literal, not a string resource, so it does not follow the device
        // language.
        x6_2.b("Accedi con credenziali NORTHWIND PRO", constrainedTitleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            TimTextStyles.Titles.large(composer), composer, 6, 0, 131068)

        val subtitleModifier = SizeKt.d(w1_2.j(modifierCompanion, 0.0f, (composer.consume(localDimensions) as Dimensions).itemSpacing, 0.0f, 0.0f, 13), 1.0f)
        // Same pattern: the subtitle constraints hold the title reference and are rebuilt when it
        // changes.
        val titleRefChanged = composer.changed(createRefFromId2)
        var subtitleConstraints = composer.rememberedValue()
        if (titleRefChanged || subtitleConstraints === emptyMarker) {
            subtitleConstraints = SubtitleConstraints(createRefFromId2)
            composer.updateRememberedValue(subtitleConstraints)
        }
        val constrainedSubtitleModifier = ConstraintLayoutScope.e(subtitleModifier, createRefFromId3, subtitleConstraints as (Any?) -> Unit)
        (composer.consume(localColorTheme) as ColorTheme).palette.variant
        (composer.consume(localTextStyles) as TimTextStyles).bodies
        x6_2.b("Inserisci username e password dell'Area Clienti / App Northwind Pro", constrainedSubtitleModifier, 0L, 0L, null, 0L, null, null,
            0L, 0, false, 0, 0, TimTextStyles.Bodies.regular(composer), composer, 6, 0, 131068)

        // Form column.
        val formModifier = SizeKt.d(modifierCompanion, 1.0f)
        // The form column's constraints hold the subtitle reference, completing the header, title,
        // subtitle, form sequence.
        val subtitleRefChanged = composer.changed(createRefFromId3)
        var formConstraints = composer.rememberedValue()
        if (subtitleRefChanged || formConstraints === emptyMarker) {
            formConstraints = FormConstraints(createRefFromId3)
            composer.updateRememberedValue(formConstraints)
        }
        val constrainedFormModifier = ConstraintLayoutScope.e(formModifier, createRefFromId4, formConstraints as (Any?) -> Unit)
        val verticalArrangement = androidx.compose.foundation.layout.e_2.c
        val centerHorizontally = androidx.compose.ui.Alignment.CenterHorizontally
        // The same arrangement and CenterHorizontally are reused for the buttons column below.
        val columnPolicy = v_2.a(verticalArrangement, centerHorizontally, composer, 48)
        // The key hash, composition locals and materialized modifier are gathered before the node
        // starts, then set on it below.
        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.c(composer, constrainedFormModifier)
        val nodeFactory = ComposeUiNode.Companion.Constructor
        // With no applier, v2_2.b() is called and a NullPointerException is thrown, so no node is
        // started.
        if (composer.applier == null) {
            v2_2.b()
            throw NullPointerException()
        }
        // On first insertion a new node is created from ComposeUiNode's Constructor. On later runs
        // useNode reuses the existing one, so the setters below apply to that node.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Node setters run in this order: measure policy, composition locals, key hash, the h
        // step, then modifier. The row and the buttons column repeat it.
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        ak.b0_2.B(composer, columnPolicy, setMeasurePolicy)
        val setCompositionLocalMap = ComposeUiNode.Companion.SetResolvedCompositionLocals
        ak.b0_2.B(composer, localMap, setCompositionLocalMap)
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        ak.b0_2.u(composer, compositeKeyHash, setCompositeKeyHash)
        val applyNode = ComposeUiNode.Companion.h
        ak.b0_2.z(composer, applyNode)
        val setModifier = ComposeUiNode.Companion.SetModifier
        ak.b0_2.B(composer, materializedModifier, setModifier)

        val usernameModifier = w1_2.j(modifierCompanion, 0.0f, 0.0f, 0.0f, (composer.consume(localDimensions) as Dimensions).sectionSpacing, 7)
        composer.consume(localColorTheme)
        val localAppColors = ColorLocals.localAppColors
        (composer.consume(localAppColors) as AppColors).textField
        val usernameColors = AppColors.TextFieldPalette.colors(composer)
        // Remembered without a key, so the handler stays bound to the username state object seen
        // on first composition, even if a different MutableState is passed later.
        var onUsernameChange = composer.rememberedValue()
        if (onUsernameChange === emptyMarker) {
            onUsernameChange = UsernameChangeHandler(username)
            composer.updateRememberedValue(onUsernameChange)
        }
        TextFieldComponents.textField(usernameModifier, null, "Username", null, null, 6, usernameColors, false, onUsernameChange as (Any?) -> Unit, composer, 100860288)

        val passwordModifier = w1_2.j(modifierCompanion, 0.0f, 0.0f, 0.0f, (composer.consume(localDimensions) as Dimensions).fieldSpacing, 7)
        composer.consume(localColorTheme)
        (composer.consume(localAppColors) as AppColors).textField
        val passwordColors = AppColors.TextFieldPalette.colors(composer)
        // Same rule as the username handler: no key, bound to the first password state object.
        var onPasswordChange = composer.rememberedValue()
        if (onPasswordChange === emptyMarker) {
            onPasswordChange = PasswordChangeHandler(password)
            composer.updateRememberedValue(onPasswordChange)
        }
        TextFieldComponents.passwordField(passwordModifier, null, "Password", null, null, passwordColors, false, onPasswordChange as (Any?) -> Unit, composer, 12583296)

        // Row with the "remember me" checkbox and the credentials recovery link.
        val rowModifier = w1_2.j(SizeKt.d(modifierCompanion, 1.0f), 0.0f, 0.0f, 0.0f, (composer.consume(localDimensions) as Dimensions).rowBottomSpacing, 7)
        // The row uses arrangement e_2.f with CenterVertically. Its node is set up like the form
        // column's, with the key hash and the h step done in one k0_2.i call.
        val rowPolicy = h2_2.a(androidx.compose.foundation.layout.e_2.f, androidx.compose.ui.Alignment.CenterVertically, composer, 54)
        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
        val rowLocalMap = composer.currentCompositionLocalMap
        val rowMaterializedModifier = ComposedModifierKt.c(composer, rowModifier)
        if (composer.applier == null) {
            v2_2.b()
            throw NullPointerException()
        }
        // This row node is a child of the form column and is closed by the endNode after the
        // recovery text.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ak.b0_2.B(composer, rowPolicy, setMeasurePolicy)
        ak.b0_2.B(composer, rowLocalMap, setCompositionLocalMap)
        k0_2.i(rowKeyHash, composer, setCompositeKeyHash, composer, applyNode)
        ak.b0_2.B(composer, rowMaterializedModifier, setModifier)
        val checkboxModifier = w1_2.j(modifierCompanion, 0.0f, 0.0f, (composer.consume(localDimensions) as Dimensions).checkboxEndSpacing, 0.0f, 11)
        composer.consume(localColorTheme)
        (composer.consume(localTextStyles) as TimTextStyles).bodies
        val checkboxTextStyle = TimTextStyles.Bodies.small(composer)
        (composer.consume(localAppColors) as AppColors).checkbox
        val checkboxTokenValue = r0_2.a
        val accentColor = g0_2.d
        val localColorScheme = y0_2.a
        val checkmarkColor = (composer.consume(localColorScheme) as x0_2).a
        val disabledColor = g0_2.h
        val colorScheme = composer.consume(localColorScheme) as x0_2
        // Default checkbox colours are built once per colour scheme object and cached in its a0
        // field, so later compositions with the same scheme skip this block.
        var defaultColors = colorScheme.a0
        if (defaultColors == null) {
            val schemeCheckmarkColor = y0_2.c(colorScheme, t1.c_2.c)
            val defaultTransparent = g0_2.g
            val checkedToken = t1.c_2.a
            val schemeCheckedColor = y0_2.c(colorScheme, checkedToken)
            val disabledToken = t1.c_2.b
            // Twelve values in the same positional order as the checkboxColors arguments below, so
            // each fallback, defaultColors.a through .l, matches its slot.
            defaultColors = q0_2(
                schemeCheckmarkColor, defaultTransparent, schemeCheckedColor, defaultTransparent,
                g0_2.b(0.38f, y0_2.c(colorScheme, disabledToken)), defaultTransparent, g0_2.b(0.38f, y0_2.c(colorScheme, disabledToken)), y0_2.c(colorScheme, checkedToken),
                y0_2.c(colorScheme, t1.c_2.f), g0_2.b(0.38f, y0_2.c(colorScheme, disabledToken)), g0_2.b(0.38f, y0_2.c(colorScheme, t1.c_2.e)),
                g0_2.b(0.38f, y0_2.c(colorScheme, disabledToken))
            )
            colorScheme.a0 = defaultColors
        }
        // Checkbox colours: unspecified values (16L) fall back to the cached defaults.
        val transparentColor = g0_2.g
        // Each slot takes the chosen colour unless it equals 16L, in which case the cached default
        // for that slot is used. For example, checkmarkColor 16L yields defaultColors.a.
        val checkmark = if (checkmarkColor != 16L) checkmarkColor else defaultColors.a
        val uncheckedCheckmark: Long
        // transparentColor drives the three unchecked slots: uncheckedCheckmark, uncheckedBox and
        // disabledUncheckedBox.
        if (transparentColor != 16L) {
            uncheckedCheckmark = transparentColor
        } else {
            uncheckedCheckmark = defaultColors.b
        }
        // The -1/0/1 result is only tested against 0, so this is the same test as != 16L. With
        // accentColor 16L, checkedBox, checkedBorder and uncheckedBorder fall back to
        // defaultColors.c, .h and .i.
        val accentCompare = if (accentColor < 16L) -1 else if (accentColor == 16L) 0 else 1
        val checkedBox: Long
        if (accentCompare != 0) {
            checkedBox = accentColor
        } else {
            checkedBox = defaultColors.c
        }
        val uncheckedBox = if (transparentColor != 16L) transparentColor else defaultColors.d
        // Same three-way test for disabledColor. A value other than 16L fills disabledCheckedBox,
        // disabledIndeterminateBox and the three disabled borders.
        val disabledCompare = if (disabledColor < 16L) -1 else if (disabledColor == 16L) 0 else 1
        val disabledCheckedBox: Long
        if (disabledCompare != 0) {
            disabledCheckedBox = disabledColor
        } else {
            disabledCheckedBox = defaultColors.e
        }
        val disabledUncheckedBox = if (transparentColor != 16L) transparentColor else defaultColors.f
        val disabledIndeterminateBox = if (disabledCompare != 0) disabledColor else defaultColors.g
        val checkedBorder = if (accentCompare != 0) accentColor else defaultColors.h
        val uncheckedBorder = if (accentCompare != 0) accentColor else defaultColors.i
        val disabledBorder = if (disabledCompare != 0) disabledColor else defaultColors.j
        val disabledUncheckedBorder = if (disabledCompare != 0) disabledColor else defaultColors.k
        val disabledIndeterminateBorder = if (disabledCompare != 0) disabledColor else defaultColors.l
        val checkboxColors = q0_2(
            checkmark, uncheckedCheckmark, checkedBox, uncheckedBox, disabledCheckedBox, disabledUncheckedBox,
            disabledIndeterminateBox, checkedBorder, uncheckedBorder, disabledBorder, disabledUncheckedBorder, disabledIndeterminateBorder
        )
        // Read during composition, so a change to rememberMe recomposes this body with the new
        // checked value.
        val rememberMeChecked = rememberMe.value
        var onRememberMeChange = composer.rememberedValue()
        // Bound once to the rememberMe state object, like the field handlers.
        if (onRememberMeChange === emptyMarker) {
            onRememberMeChange = RememberMeChangeHandler(rememberMe)
            composer.updateRememberedValue(onRememberMeChange)
        }
        FormControls.checkbox(checkboxModifier, checkboxTextStyle, checkboxColors, rememberMeChecked, false, false, 0.0f, onRememberMeChange as (Any?) -> Unit, composer, 100663344)
        // The recovery handler is rebuilt when loginBusinessData changes or a different Context
        // instance arrives, so the click uses current values.
        val recoverChanged = composer.changed(loginBusinessData) or composer.changedInstance(context)
        var onRecoverClick = composer.rememberedValue()
        if (recoverChanged || onRecoverClick === emptyMarker) {
            onRecoverClick = RecoverCredentialsClickHandler(loginBusinessData, context)
            composer.updateRememberedValue(onRecoverClick)
        }
        val recoverModifier = androidx.compose.foundation.t_2.b(modifierCompanion, false, null, onRecoverClick as () -> Unit, 15)
        (composer.consume(localColorTheme) as ColorTheme).palette.variant
        (composer.consume(localTextStyles) as TimTextStyles).bodies
        val recoverTextStyle = TimTextStyles.Bodies.small(composer)
        val recoverTextAlign = e3.g_2(6)
        x6_2.b("Recupera username e password", recoverModifier, 0L, 0L, null, 0L, e3.h_2.c, recoverTextAlign, 0L, 0, false, 0, 0, recoverTextStyle, composer,
            805306374, 0, 129532)
        // Closes the row node, so the buttons column below becomes a sibling of the row inside the
        // form column.
        composer.endNode()

        // Buttons column.
        val buttonsModifier = unnamed.f_2.b(centerHorizontally, SizeKt.d(modifierCompanion, 0.9f))
        val buttonsPolicy = v_2.a(verticalArrangement, centerHorizontally, composer, 48)
        val buttonsKeyHash = composer.compositeKeyHashCode.hashCode()
        val buttonsLocalMap = composer.currentCompositionLocalMap
        val buttonsMaterializedModifier = ComposedModifierKt.c(composer, buttonsModifier)
        if (composer.applier == null) {
            v2_2.b()
            throw NullPointerException()
        }
        // The buttons column node is closed by the first of the two endNode calls at the end.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ak.b0_2.B(composer, buttonsPolicy, setMeasurePolicy)
        ak.b0_2.B(composer, buttonsLocalMap, setCompositionLocalMap)
        k0_2.i(buttonsKeyHash, composer, setCompositeKeyHash, composer, applyNode)
        ak.b0_2.B(composer, buttonsMaterializedModifier, setModifier)
        val loginButtonModifier = SizeKt.d(modifierCompanion, 1.0f)
        composer.consume(localColorTheme)
        val locale: Locale = Locale.ROOT
        // Locale.ROOT makes the case mapping independent of the device locale; the same applies to
        // the separator and register labels.
        val loginLabel = "Accedi".uppercase(locale)
        (composer.consume(localTextStyles) as TimTextStyles).titles
        val loginTextStyle = TimTextStyles.Titles.button(composer)
        // Both fields must be non-empty: username "a" with password "" gives false. Reading both
        // values here recomposes this body whenever either field changes.
        val credentialsFilled = username.value.length > 0 && password.value.length > 0
        // The login handler is keyed only on loginBusinessData and context. It receives the
        // username, password and rememberMe state objects themselves, not the strings read above.
        val loginChanged = composer.changed(loginBusinessData) or composer.changedInstance(context)
        var onLoginClick = composer.rememberedValue()
        if (loginChanged || onLoginClick === emptyMarker) {
            val loginClickHandler = LoginClickHandler(loginBusinessData, context, username, password, rememberMe)
            composer.updateRememberedValue(loginClickHandler)
            onLoginClick = loginClickHandler
        }
        ButtonComposablesKt.primaryButton(loginButtonModifier, null, 0.0f, 0.0f, loginLabel, loginTextStyle, null, credentialsFilled, null, null, null, null, null, accentColor, 0L,
            onLoginClick as () -> Unit, composer, 6, 3072, 24398)
        val separatorModifier = w1_2.h(modifierCompanion, 0.0f, (composer.consume(localDimensions) as Dimensions).separatorPadding, 1)
        composer.consume(localColorTheme)
        val separatorLabel = "Oppure".lowercase(locale)
        (composer.consume(localTextStyles) as TimTextStyles).bodies
        x6_2.b(separatorLabel, separatorModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TimTextStyles.Bodies.regular(composer), composer, 0, 0, 131068)
        val registerModifier = SizeKt.d(modifierCompanion, 1.0f)
        composer.consume(localColorTheme)
        val registerLabel = "Registrati".uppercase(locale)
        (composer.consume(localTextStyles) as TimTextStyles).titles
        val registerTextStyle = TimTextStyles.Titles.secondaryButton(composer)
        val registerButtonColor = u2_2.a(composer).c
        // The register border uses borderWidth and the same accentColor given to the login button
        // and the checkbox colours.
        val registerBorder = o2.c_2.a((composer.consume(localDimensions) as Dimensions).borderWidth, accentColor)
        // Keyed like the login handler, on loginBusinessData and context.
        val registerChanged = composer.changed(loginBusinessData) or composer.changedInstance(context)
        var onRegisterClick = composer.rememberedValue()
        if (registerChanged || onRegisterClick === emptyMarker) {
            onRegisterClick = RegisterClickHandler(loginBusinessData, context)
            composer.updateRememberedValue(onRegisterClick)
        }
        ButtonComposablesKt.outlinedButton(registerModifier, null, 0.0f, 0.0f, registerLabel, registerTextStyle, null, false, null, null, null, registerBorder, null, registerButtonColor, 0L,
            onRegisterClick as () -> Unit, composer, 6)
        // Closes the buttons column, then the form column, in reverse order of their start.
        composer.endNode()
        composer.endNode()
        composer.endReplaceGroup()
        // If the body changed scope.b, onHelpersChanged is recorded to run as a side effect after
        // this composition is applied, not during it.
        if (scope.b != helpersHashCode) {
            val sideEffectMarker = v0_2.a
            composer.recordSideEffect(onHelpersChanged)
        }
    }
}

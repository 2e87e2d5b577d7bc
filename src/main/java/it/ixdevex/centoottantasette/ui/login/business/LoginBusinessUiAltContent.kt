/*
 * Composable body of the nested header layout: it draws the logo and a clickable close icon, each
 * tied to its own reference from scope through a remembered constraint object. It writes
 * contentTracker on every run that is not skipped. If the scope's b value differs after the body,
 * it records onHelpersChanged as a side effect. In LoginBusinessUiContent these are the tracker
 * read by LoginBusinessUiAltMeasurePolicy and a LoginBusinessUiAltRemeasure. The rememberedValue
 * calls read slots in order, so their sequence must stay the same on every composition.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.q2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.v0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g0_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import it.ixdevex.centoottantasette.R
import app.theme.Dimensions
import app.theme.SpacingTokens

class LoginBusinessUiAltContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val context: Context
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body when the low two bits of changed are 2 and the composer allows skipping.
        // For example, changed = 6 gives 6 and 3 = 2, while changed = 3 gives 3 and runs the body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        contentTracker.value = Unit
        // Read before the body so the check at the end can tell whether the body changed scope.b.
        val helpersHashCode = scope.b
        scope.h()
        composer.startReplaceGroup(1994296873)
        scope.g()
        val createRefFromId = scope.f()
        val createRefFromId2 = scope.f()
        val localDimensions = SpacingTokens.localDimensions
        val logoTopPadding = (composer.consume(localDimensions) as Dimensions).logoTopPadding
        val modifierCompanion = Modifier.Companion
        val logoModifier = SizeKt.f(
            SizeKt.r(w1_2.j(modifierCompanion, 0.0f, logoTopPadding, 0.0f, 0.0f, 13), (composer.consume(localDimensions) as Dimensions).logoWidth),
            (composer.consume(localDimensions) as Dimensions).iconSize
        )
        // Stored on first composition only; later runs reuse the stored LogoConstraints.INSTANCE.
        var logoConstraints = composer.rememberedValue()
        val emptyMarker = Composer.Companion.a
        if (logoConstraints === emptyMarker) {
            logoConstraints = LogoConstraints.INSTANCE
            composer.updateRememberedValue(logoConstraints)
        }
        val constrainedLogoModifier = ConstraintLayoutScope.e(logoModifier, createRefFromId, logoConstraints as (Any?) -> Unit)
        q2_2.b(u2.e_2.b(R.drawable.ic_tim_business_logo, composer, 6), null, constrainedLogoModifier, g0_2.h, composer, 3120, 0)
        val closeModifier = SizeKt.n(
            w1_2.j(modifierCompanion, 0.0f, (composer.consume(localDimensions) as Dimensions).itemSpacing, 0.0f, 0.0f, 13),
            (composer.consume(localDimensions) as Dimensions).iconSize
        )
        var closeConstraints = composer.rememberedValue()
        if (closeConstraints === emptyMarker) {
            closeConstraints = CloseIconConstraints.INSTANCE
            composer.updateRememberedValue(closeConstraints)
        }
        val constrainedCloseModifier = ConstraintLayoutScope.e(closeModifier, createRefFromId2, closeConstraints as (Any?) -> Unit)
        // Rebuilt when a different Context instance arrives, so the close click uses the current
        // context.
        val contextChanged = composer.changedInstance(context)
        var onCloseClick = composer.rememberedValue()
        if (contextChanged || onCloseClick === emptyMarker) {
            onCloseClick = CloseClickHandler(context)
            composer.updateRememberedValue(onCloseClick)
        }
        val clickableCloseModifier = androidx.compose.foundation.t_2.b(constrainedCloseModifier, false, null, onCloseClick as () -> Unit, 15)
        q2_2.b(u2.e_2.b(R.drawable.ic_close, composer, 6), null, clickableCloseModifier, g0_2.d, composer, 3120, 0)
        composer.endReplaceGroup()
        if (scope.b != helpersHashCode) {
            val sideEffectMarker = v0_2.a
            composer.recordSideEffect(onHelpersChanged)
        }
    }
}

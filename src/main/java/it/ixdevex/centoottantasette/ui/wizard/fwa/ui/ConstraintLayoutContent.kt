/*
 * Composes a ConstraintLayout's children: a background box with an animated colour that stretches
 * between two icons, and three images placed by constraint objects. Each composition writes the
 * content tracker that the measure policy reads. It then resets the scope and creates four fresh
 * references. It compares the scope's helper hash from before and after building the children, and
 * calls onHelpersChanged after the composition is applied if the hash changed.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.y0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.DelayedAnimation
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import theme.LocalSpacing

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val telephonySectionNavTests: WizardFwaViewModel.ActionEvents
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintLayoutMeasurePolicy reads this state during measurement, so this write ties
        // measurement to each recomposition of the content.
        contentTracker.value = Unit
        // Saved before reset, so the final comparison can detect whether building this content
        // changed the scope's helpers.
        val helpersHashCode2 = scope.helpersHashCode
        // Clears earlier references so createRefs starts fresh on every composition.
        scope.reset()
        with(scope) {
            val (background, myDevice, device, internet) = createRefs()
            // Uses the composition-local colour unless the event object reports a custom colour.
            val backgroundColor = if (!telephonySectionNavTests.hasCustomColor()) {
                val color = y0_2.a.current
                color.a
            } else {
                telephonySectionNavTests.customColor().color
            }
            // Animates towards a new target whenever the chosen colour changes, instead of
            // switching at once.
            val animatedBackground = animateColorAsState(
                targetValue = backgroundColor
            )
            val composed = SizeKt.f(
                Modifier.constrainAs(background, remember(myDevice, internet) {
                    ConstrainWithRefs(myDevice, internet)
                }),
                LocalSpacing.current.contentPadding
            ).background(animatedBackground.value, RectangleShape)
            // The second argument is true whenever the loading state is anything other than NONE.
            DelayedAnimation.ShowDelayed(
                composed,
                telephonySectionNavTests.loadingState != WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE
            )
            val image = SizeKt.n(Modifier, LocalSpacing.current.iconSize)
            val modifier2 = image.constrainAs(myDevice, ConstrainToParentRef)
            Image(
                painterResource(R.drawable.ic_my_device),
                contentDescription = null,
                modifier = modifier2
            )
            Image(
                painterResource(R.drawable.ic_traliccio),
                contentDescription = null,
                modifier = Modifier.constrainAs(device, ConstrainTopToParent)
            )
            Image(
                painterResource(R.drawable.ic_ic_internet),
                contentDescription = null,
                modifier = SizeKt.n(Modifier, LocalSpacing.current.iconSize)
                    .constrainAs(internet, ConstrainBarrierLinks)
            )
        }
        // Helpers changed during this composition: request a remeasure once applied
        if (scope.helpersHashCode != helpersHashCode2) {
            // SideEffect runs only after this composition is applied, so the request never fires
            // for a discarded composition.
            SideEffect(onHelpersChanged)
        }
    }
}

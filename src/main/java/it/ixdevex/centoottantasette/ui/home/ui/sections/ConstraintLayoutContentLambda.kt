/*
 * Builds the content of a constraint layout that previews the modem: the modem image is centred,
 * and at most one status marker chosen by modemPreviewState sits in the bottom-end corner. Each
 * run writes contentTracker, which the measure policy reads, then resets the scope and recreates
 * its references before placing the children. If the scope's helpers hash differs after composing,
 * onHelpersChanged is scheduled to run once the composition is applied.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel.HomeModemPreviewState
import theme.LocalSpacing

internal class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val modemImage: Int,
    private val modemPreviewState: HomeModemPreviewState,
    private val dynamicProperties: LottieDynamicProperties,
    private val lottieComposition: LottieCompositionResult,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        // Writing the tracker invalidates any measurement that read it, so each recomposition of
        // this content forces the layout to be measured again.
        contentTracker.value = Unit
        // The hash is captured before the reset, so the check at the end can tell whether this
        // pass changed the helpers.
        val helpersHash = scope.helpersHashCode
        scope.reset()

        // References are recreated after every reset. Destructuring yields exactly three, one for
        // each possible child below.
        val (modemImageRef, modemStatusAnimationRef, previewIconRef) = scope.createRefs()

        val spacing = LocalSpacing.current

        Image(
            painter = painterResource(modemImage),
            contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .width(spacing.modemPreviewWidth)
                    .height(spacing.modemPreviewHeight)
                    .constrainAs(modemImageRef) {
                        centerTo(parent)
                    }
            },
        )

        // Only LOADING shows the looping animation, and NONE shows no marker. Every other state
        // shows a static icon in the same corner, so the animation and the icon never appear
        // together.
        if (modemPreviewState == HomeModemPreviewState.LOADING) {
            LottieAnimation(
                composition = lottieComposition.value,
                modifier = with(scope) {
                    Modifier
                        .size(spacing.modemStatusIconSize)
                        .constrainAs(modemStatusAnimationRef) {
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                },
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicProperties,
            )
        }

        if (modemPreviewState != HomeModemPreviewState.NONE &&
            modemPreviewState != HomeModemPreviewState.LOADING
        ) {
            val previewIcon =
                when (modemPreviewState) {
                    // Each access mode maps to its own vector icon. The else branch covers any
                    // remaining states.
                    HomeModemPreviewState.SAVED -> R.drawable.ic_accesso_dati
                    HomeModemPreviewState.REMOTE -> R.drawable.ic_accesso_remoto
                    HomeModemPreviewState.LOCAL -> R.drawable.ic_accesso_diretto
                    else -> 0
                }

            Icon(
                imageVector = ImageVector.vectorResource(previewIcon),
                contentDescription = null,
                modifier = with(scope) {
                    Modifier
                        .size(spacing.modemStatusIconSize)
                        .constrainAs(previewIconRef) {
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                },
                tint = Color.Unspecified,
            )
        }

        // SideEffect defers the callback until this composition is applied, so a change to the
        // helpers is reported only after the content has been committed.
        if (scope.helpersHashCode != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}

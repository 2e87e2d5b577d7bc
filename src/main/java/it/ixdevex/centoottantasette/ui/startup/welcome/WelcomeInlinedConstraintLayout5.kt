/*
 * Content of the welcome screen's constraint layout. Each run resets the scope and creates four
 * references, then places the logo, a title and subtitle column, the modem image and the next
 * button, each with its constraint block. The helpers hash is taken before the run and compared
 * after it, and onHelpersChanged is called only when the two differ. The forward click listener is
 * wired straight to the next button.
 */
package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.AppButton

import theme.LocalAppTypography
import theme.LocalDimens

/**
 * The tracker and scope are shared with the rest of the layout, and a fresh composable run of
 * invoke rebuilds all references and constraints each time.
 */
class WelcomeInlinedConstraintLayout5(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onForwardClickListener: (() -> Unit),
): @Composable (() -> Unit){
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Taken before reset so the check at the end can tell whether this run produced different
        // helpers from the previous one.
        val checkPoint = scope.helpersHashCode
        // Clears what the previous run recorded, so references and constraints are built from an
        // empty scope instead of being added on top.
        scope.reset()
        with(scope) {
            // The destructuring order decides which reference is which; modemRef is used by the
            // text column before the modem icon itself is placed, since the text is constrained
            // against it.
            val (logoRef, textConstraintLayout, modemRef, buttonRef) = createRefs()

            // region Logo
            Icon(
                painter = painterResource(R.drawable.ic_tim_default_logo),
                contentDescription = null,
                modifier = SizeKt.f(
                    SizeKt.r(
                        Modifier.padding(top = LocalDimens.current.logoTopPadding),
                        LocalDimens.current.logoWidth
                    ),
                    LocalDimens.current.logoHeight
                ).constrainAs(logoRef, WelcomeTitleConstraints),
                tint = Color.h
            )
            // endregion Logo

            // region Text
            Column(
                modifier = SizeKt.d(
                    Modifier.padding(bottom = LocalDimens.current.welcomeTextBottomPadding),
                    1.0f
                ).constrainAs(textConstraintLayout, WelcomeTextConstraints(modemRef)),
                verticalArrangement = Arrangement.c,
                horizontalAlignment = Alignment.n
            ) {
                // Default bottom padding separates the title from the subtitle within the column.
                Text(
                    text = stringResource(R.string.welcome_title),
                    modifier = Modifier.padding(bottom = LocalDimens.current.defaultPadding),
                    style = LocalAppTypography.current.heading.title
                )
                Text(
                    text = stringResource(R.string.welcome_subtitle),
                    style = LocalAppTypography.current.body.subtitle
                )
            }
            // endregion Text

            // region Modem
            Icon(
                painter = painterResource(R.drawable.ic_intro_welcome_modem),
                contentDescription = null,
                modifier = SizeKt.n(Modifier, LocalDimens.current.modemImageSize)
                    .constrainAs(modemRef, WelcomeModemConstraints),
                tint = Color.d
            )
            // endregion Modem

            // region Button
            AppButton(
                modifier = SizeKt.d(
                    Modifier
                        .padding(horizontal = LocalDimens.current.defaultPadding)
                        .padding(bottom = LocalDimens.current.buttonBottomPadding),
                    1.0f
                ).constrainAs(buttonRef, WelcomeButtonConstraints),
                text = stringResource(R.string.next),
                textStyle = LocalAppTypography.current.heading.button,
                containerColor = Color.d,
                onClickListener = onForwardClickListener
            )
            // endregion Button
        }
        // When the hash is unchanged nothing is scheduled; otherwise SideEffect delays the
        // callback until this composition has been applied.
        if (scope.helpersHashCode != checkPoint) {
            SideEffect(onHelpersChanged)
        }
    }
}

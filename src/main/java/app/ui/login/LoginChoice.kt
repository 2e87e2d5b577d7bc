/*
 * Draws the login choice screen: a header with help but no back navigation, then two cards in a
 * padded, full-width column, one for each login path. Each card passes its click to the matching
 * callback. The composable holds no state beyond the remembered help action.
 */
package app.ui.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.google.firebase.sessions.GuideButtonAction
import it.ixdevex.centoottantasette.compose.ui.Header
import it.ixdevex.centoottantasette.compose.ui.InfoCard
import it.ixdevex.centoottantasette.compose.ui.InfoCardForBusiness
import it.ixdevex.centoottantasette.utils.highlightsRange
import it.ixdevex.centoottantasette.utils.toAnnotatedString
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import theme.LocalAppTypography
import theme.LocalDimensions

@Composable
fun LoginChoice(
    modifier: Modifier,
    onMyTimConfirm: () -> Unit,
    onBusinessConfirm: () -> Unit
) {
    val context = LocalContext.current
    Column(modifier = modifier) {
        // remember(context) keeps one help action per Context, so recompositions reuse it rather
        // than building a new one.
        Header(
            headerTitle = "Scelta login",
            backEnabled = false,
            toolbarHelpEnabled = true,
            onClickHelp = remember(context) { GuideButtonAction(context, 1) }
        )

        // The side padding and top spacing both come from LocalDimensions, so changing those theme
        // dimensions moves both cards.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalDimensions.current.horizontalPadding)
                .padding(top = LocalDimensions.current.verticalSpacing)
        ) {
            // This bottom padding is the only gap between the two cards.
            InfoCard(
                modifier = Modifier.padding(bottom = LocalDimensions.current.verticalSpacing),
                title = "Login MyAcme".toAnnotatedString(),
                titleStyle = LocalAppTypography.current.title.medium(),
                subtitle = "Gestisci il modem della tua linea di casa".highlightsRange(IntRange(37, 41)),
                subtitleStyle = LocalAppTypography.current.body.regular(),
                iconRes = 0,
                showIcon = false,
                onClick = onMyTimConfirm
            )

            InfoCardForBusiness(
                modifier = Modifier,
                title = "Login Acme Pro".toAnnotatedString(),
                titleStyle = LocalAppTypography.current.title.medium(),
                subtitle = "Per aziende, professionisti e P.IVA ora puoi gestire anche il modem della linea Acme Pro".highlightsRange(IntRange(0, 35)),
                subtitleStyle = LocalAppTypography.current.body.regular(),
                iconRes = 0,
                showIcon = false,
                isSelected = true,
                isEnabled = true,
                showSubtitle = true,
                onClick = onBusinessConfirm
            )
        }
    }
}

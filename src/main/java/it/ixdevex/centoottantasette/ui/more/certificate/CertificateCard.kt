package it.ixdevex.centoottantasette.ui.more.certificate

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.SpacingTokens

/**
 * Draws the certificate card frame and hands the title, issuer, path, fingerprint and both state
 * holders to CertificateValidityCard as its content. Written from the compiled body of
 * CertificateContent.java, whose Compose calls Java can't name.
 */
@Composable
fun CertificateCard(
    title: String, issuer: String, showDialog: MutableState<Boolean>, path: String, fingerprint: String,
    errorState: MutableState<Boolean>
) {
    // Only the top padding comes from the spacing theme. The other three sides are 0.
    val modifier = Modifier
        .padding(top = SpacingTokens.LocalSpacing.current.topPadding)
        .fillMaxWidth(0.9f)
        .animateContentSize()
    val cardColors = CardDefaults.cardColors()
    // Only the first colour is replaced. The other three keep the default card values.
    val colors = cardColors.copy(
        Color.White, cardColors.contentColor, cardColors.disabledContainerColor, cardColors.disabledContentColor
    )
    val borderWidth = SpacingTokens.LocalSpacing.current.borderWidth
    Card(
        modifier = modifier,
        colors = colors,
        border = BorderStroke(borderWidth, AppColors.DefaultColors.onSecondary)
    ) {
        CertificateValidityCard(title, issuer, showDialog, path, fingerprint, errorState)
    }
}

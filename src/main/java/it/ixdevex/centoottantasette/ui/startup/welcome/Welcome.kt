package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.AppButton
import theme.LocalAppTypography
import theme.LocalDimens

/**
 * The welcome page of the startup: logo, title and subtitle, the modem image and the button that calls
 * [onForwardClickListener]. The plain form of the layout whose compiled pieces are WelcomeInlinedConstraintLayout*.
 */
@Composable
fun Welcome(modifier: Modifier = Modifier, onForwardClickListener: () -> Unit) {
    val dimens = LocalDimens.current
    val typography = LocalAppTypography.current
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_tim_default_logo),
            contentDescription = null,
            modifier = Modifier.padding(top = dimens.logoTopPadding).width(dimens.logoWidth).height(dimens.logoHeight),
            tint = Color.Unspecified,
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = dimens.welcomeTextBottomPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.welcome_title),
                modifier = Modifier.padding(bottom = dimens.defaultPadding),
                style = typography.heading.title,
            )
            Text(text = stringResource(R.string.welcome_subtitle), style = typography.body.subtitle)
        }
        Icon(
            painter = painterResource(R.drawable.ic_intro_welcome_modem),
            contentDescription = null,
            modifier = Modifier.size(dimens.modemImageSize),
            tint = Color.Unspecified,
        )
        Spacer(Modifier.height(dimens.defaultPadding))
        AppButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.defaultPadding)
                .padding(bottom = dimens.buttonBottomPadding),
            text = stringResource(R.string.next),
            textStyle = typography.heading.button,
            onClickListener = onForwardClickListener,
        )
    }
}

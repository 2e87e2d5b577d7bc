/*
 * Renders the fingerprint-login settings. SettingsFingerprint fires a tracking call on entering
 * composition, converts the token store's login type to Utils.LoginType and reads the stored
 * touchIdEnabled flag. It hands these to a stateless content composable. That composable shows
 * explanatory text naming the account brand, plus a labeled switch whose changes reach the
 * preference through onSuccess. The switch's checked value is whatever prefs.touchIdEnabled held
 * when SettingsFingerprint composed.
 */
package it.ixdevex.centoottantasette.ui.settings.fingerprint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.api.TokenStore
import app.helpers.DataUtils
import app.preferences.UserPreferences
import app.theme.SpacingTokens
import app.theme.TimTextStyles
import app.tracking.TouchIdTracking
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.compose.ui.RowWithBottomSpacerWithGradient
import it.ixdevex.centoottantasette.compose.ui.labeledSwitch
import it.ixdevex.centoottantasette.utils.Utils

@Composable
fun SettingsFingerprint(
    modifier: Modifier,
    tokensProvider: TokenStore,
    prefs: UserPreferences,
) {
    // Keyed on Unit, so the tracking call runs once per entry into composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(TouchIdTracking.touchIdSettings)
    }
    FingerprintSettingsContent(
        modifier = modifier,
        type = tokensProvider.loginType.run(DataUtils::toLoginType),
        isEnabled = prefs.touchIdEnabled,
        onSuccess = { enabled -> prefs.touchIdEnabled = enabled },
    )
}

@Composable
private fun FingerprintSettingsContent(
    modifier: Modifier,
    type: Utils.LoginType,
    isEnabled: Boolean,
    onSuccess: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Full-width text padded on all sides by the l spacing from the current LocalSpacing
        // composition local.
        Text(
            text = "Tutte le impronte digitali salvate sul dispositivo permettono di accedere al tuo account ${type.mapToAppName()}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingTokens.LocalSpacing.current.l),
            style = TimTextStyles.TimSansStyles.titleSmallStyle(),
        )

        // The switch row uses l spacing horizontally and h spacing vertically.
        RowWithBottomSpacerWithGradient(contentPadding = PaddingValues(
            start = SpacingTokens.LocalSpacing.current.l,
            end = SpacingTokens.LocalSpacing.current.l,
            top = SpacingTokens.LocalSpacing.current.h,
            bottom = SpacingTokens.LocalSpacing.current.h,
        ),) {
            // The unnamed arguments after position bind by labeledSwitch's parameter order. Each
            // toggle goes to onCheckedChange, which forwards it to onSuccess to persist it.
            labeledSwitch(null, label = "Accesso con impronta digitale", checked = isEnabled, textStyle = TimTextStyles.TimSansStyles.baseStyle(),
                position = true,
                null,
                false,
                0f,
                onCheckedChange = onSuccess)
        }
    }
}

/**
 * Only BUSINESS yields "Acme Pro"; any other login type yields "Acme Home".
 */
private fun Utils.LoginType.mapToAppName(): String =
    if (this == Utils.LoginType.BUSINESS) "Acme Pro" else "Acme Home"

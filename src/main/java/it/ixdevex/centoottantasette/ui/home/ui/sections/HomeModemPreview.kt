/*
 * Renders a clickable home-screen card that previews the user's modem. It first maps a ModemState,
 * plus an optional Modem.Type hint, to a display name, a drawable and a HomeModemPreviewState. It
 * then draws the uppercased name above the modem image, which ModemPreviewConstraints pins inside
 * a ConstraintLayout. A looping Lottie loader is added at the top-end corner only while the mapped
 * state is LOADING. A health-check row appears below when enabledHealthCheck is true, and a tap
 * anywhere on the card calls onMetric.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import app.modem.ModemUtils
import modifiers.withBackground
import modifiers.withDefaultBackground
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalHomeStyles
import theme.LocalSpacing

/**
 * Everything shown is recomputed from the parameters on each recomposition, so a new state from
 * the caller redraws the card. onMetric is the only way the card reports back.
 */
@Composable
fun HomeModemPreview(
    modifier: Modifier,
    type: Modem.Type?,
    state: ModemState,
    enabledHealthCheck: Boolean,
    onMetric: () -> Unit
) {
    // Label, icon and preview state shown for the current modem state
    val (name, icon, viewState) = when (state) {
        is ModemState.Loading -> {
            // Loading with Modem.Type.None shows the generic label and placeholder. A null type
            // fails this equality check and goes to the else branch unchanged.
            if (type == Modem.Type.None) {
                Triple("Modem", R.drawable.ic_modem_placeholder_with_padding, HomeFragmentViewModel.HomeModemPreviewState.LOADING)
            } else {
                // When the type is known while loading, the name and icon come from that type, so
                // the expected model is shown before any response arrives.
                Triple(
                    first = ModemUtils.getModelName(type),
                    second = ModemUtils.getModemIcon(type),
                    third = HomeFragmentViewModel.HomeModemPreviewState.LOADING
                )
            }
        }
        is ModemState.Success -> Triple(
            first = state.response.commercialName,
            second = ModemUtils.getIconFromResponse(state.response),
            third = when (state.accessType) {
                // This when lists Saved, Local and Remote with no else branch, so any new
                // AccessType value needs a branch here. In this function viewState is only
                // compared against LOADING, so these three values all render the same way.
                AccessType.Saved -> HomeFragmentViewModel.HomeModemPreviewState.SAVED
                AccessType.Local -> HomeFragmentViewModel.HomeModemPreviewState.LOCAL
                AccessType.Remote -> HomeFragmentViewModel.HomeModemPreviewState.REMOTE
            }
        )
        is ModemState.Error -> {
            // Copying the error into a local val lets the is-branches below smart cast it and read
            // subtype fields such as modemType and savedResponse.
            val errorType = state.type
            when (errorType) {
                // These errors identify no modem, so they show the literal "Modem" label and the
                // placeholder with NONE, and no loader is drawn.
                ModemState.ErrorType.RequireLogin, ModemState.ErrorType.UserHasNoLines, ModemState.ErrorType.UnknownModem -> Triple(
                    "Modem",
                    R.drawable.ic_modem_placeholder_with_padding,
                    HomeFragmentViewModel.HomeModemPreviewState.NONE
                )

                is ModemState.ErrorType.AskForRemoteAccess -> Triple("Modem", R.drawable.ic_modem_placeholder_with_padding, HomeFragmentViewModel.HomeModemPreviewState.NONE)

                // A voice-only line gets its own placeholder drawable but keeps the same "Modem"
                // label and NONE state.
                ModemState.ErrorType.VoiceOnlyLine -> Triple("Modem", R.drawable.ic_rtg_placeholder, HomeFragmentViewModel.HomeModemPreviewState.NONE)

                // Unlike the branches above, the name and icon here come from ModemUtils for
                // Modem.Type.None rather than from the literal placeholder.
                ModemState.ErrorType.UnknownCli, is ModemState.ErrorType.RequireModemType -> Triple(
                    ModemUtils.getModelName(Modem.Type.None),
                    ModemUtils.getModemIcon(Modem.Type.None),
                    HomeFragmentViewModel.HomeModemPreviewState.NONE
                )

                is ModemState.ErrorType.RequireModemAuth -> Triple(
                    first = ModemUtils.getModelName(errorType.modemType),
                    second = ModemUtils.getModemIcon(errorType.modemType),
                    third = HomeFragmentViewModel.HomeModemPreviewState.LOCAL
                )

                is ModemState.ErrorType.RequireWpsAuth -> Triple(
                    first = ModemUtils.getModelName(errorType.modemType),
                    second = ModemUtils.getModemIcon(errorType.modemType),
                    third = HomeFragmentViewModel.HomeModemPreviewState.LOCAL
                )

                is ModemState.ErrorType.RequireIsYourHomeCli -> Triple(
                    first = ModemUtils.getModelName(errorType.modemType),
                    second = ModemUtils.getModemIcon(errorType.modemType),
                    third = HomeFragmentViewModel.HomeModemPreviewState.LOCAL
                )

                is ModemState.ErrorType.LocalQueryError -> Triple(
                    first = ModemUtils.getModelName(errorType.modemType),
                    second = ModemUtils.getModemIcon(errorType.modemType),
                    third = HomeFragmentViewModel.HomeModemPreviewState.NONE,
                )

                is ModemState.ErrorType.InconsistentCli -> Triple(
                    first = ModemUtils.getModelName(Modem.typeFromInfo(errorType.savedResponse)),
                    second = ModemUtils.getIconFromResponse(errorType.savedResponse),
                    third = HomeFragmentViewModel.HomeModemPreviewState.LOCAL
                )

                is ModemState.ErrorType.RemoteQueryError -> {
                    // If a cached response exists, the card still shows that model's commercial
                    // name and icon, marked SAVED. Otherwise it falls back to the placeholder with
                    // NONE. Reading savedResponse directly after the null check relies on it being
                    // smart-castable.
                    if (errorType.savedResponse != null) {
                        Triple(
                            first = errorType.savedResponse.commercialName,
                            second = ModemUtils.getIconFromResponse(errorType.savedResponse),
                            third = HomeFragmentViewModel.HomeModemPreviewState.SAVED,
                        )
                    } else {
                        Triple(
                            first = "Modem",
                            second = R.drawable.ic_modem_placeholder_with_padding,
                            third = HomeFragmentViewModel.HomeModemPreviewState.NONE,
                        )
                    }
                }
            }
        }
    }

    // The composition is loaded from the assets folder and kept across recompositions. Its value
    // stays null until parsing finishes, and the animation draws nothing during that time.
    val lottieTintState = rememberLottieComposition(LottieCompositionSpec.Asset("lottie/tim_loading.json"))
    // Tints every layer of the loading animation with the theme color
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                LocalAppColors.current.brand.accent.base.hashCode(),
                BlendModeCompat.SRC_ATOP,
            ),
            "**",
        ),
    )

    // The click and the default background are set on this outer column, so a tap on the
    // health-check row also fires onMetric.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onMetric)
            .withDefaultBackground(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.large, vertical = LocalSpacing.current.medium),
        ) {
            // The mapped name is uppercased, so "Modem" is displayed as "MODEM".
            Text(
                text = name.uppercase(),
                style = LocalAppTypography.current.title.bold,
            )

            ConstraintLayout(
                modifier = Modifier.fillMaxWidth().padding(top = LocalSpacing.current.small),
            ) {
                // modelIcon is pinned top-start by ModemPreviewConstraints and loader is linked
                // top-end. Both attach to the parent's top edge, so the loader sits level with the
                // top of the icon.
                val (modelIcon, loader) = createRefs()

                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(modelIcon, ModemPreviewConstraints),
                )

                // Only LOADING shows the animation. SAVED, LOCAL, REMOTE and NONE show just the
                // icon.
                if (viewState == HomeFragmentViewModel.HomeModemPreviewState.LOADING) {
                    // IterateForever keeps the animation looping until a state change removes it
                    // from composition.
                    LottieAnimation(
                        composition = lottieTintState.value,
                        iterations = LottieConstants.IterateForever,
                        dynamicProperties = dynamicProperties,
                        modifier = Modifier
                            .size(LocalSpacing.current.iconSize)
                            .constrainAs(loader) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            },
                    )
                }
            }
        }
        // The health-check strip depends only on this flag and not on the modem state, so it also
        // appears in error states.
        if (enabledHealthCheck) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .withBackground(LocalAppColors.current.brand.background.base, LocalAppColors.current.brand.background.base)
                    .padding(vertical = LocalSpacing.current.small),
                horizontalArrangement = Arrangement.spacedBy(
                    LocalSpacing.current.medium, Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified keeps the drawable's own colors instead of applying the
                // default content tint.
                Icon(
                    painter = painterResource(R.drawable.ic_stethoscope_orange),
                    contentDescription = null,
                    modifier = Modifier.size(LocalSpacing.current.iconSize),
                    tint = Color.Unspecified,
                )
                LocalHomeStyles.current.checkUp.label
                // The label is a fixed literal rather than a string resource, so it does not
                // change with the device locale.
                Text(
                    text = "Check-up rete domestica",
                    style = LocalAppTypography.current.body.regular,
                )
            }
        }
    }
}

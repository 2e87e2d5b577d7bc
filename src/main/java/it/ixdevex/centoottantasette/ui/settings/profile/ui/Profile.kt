/*
 * Draws the profile settings screen with Compose. ProfileScreen collects the view model's Data and
 * passes it to Profile, which lays out a scrolling column of InfoRow label/value pairs followed by
 * two OperationRow actions. Each InfoRow picks a fixed label and a User field by its InfoType.
 * Each OperationRow hands the composition's Context to a callback taken from Data. The company
 * section appears only for business users, and a screen-view event is sent once each time Profile
 * enters composition.
 */
package it.ixdevex.centoottantasette.ui.settings.profile.ui

import analytics.toFileTypeTag
import analytics.trackEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import it.ixdevex.centoottantasette.ui.settings.profile.ProfileViewModel.Data
import app.tracking.TrackInfo
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.Checkbox
import it.ixdevex.centoottantasette.compose.ui.GradientBackground
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.settings.profile.ProfileViewModel
import app.helpers.withFallbackText
import theme.LocalSpacing
import theme.LocalStrings
import theme.LocalTypography

/** The rows of the profile's information section, in the order the screen shows them. */
enum class InfoType { CLIENTE, USERNAME, CODICE_FISCALE, CELLULARE, EMAIL, RAGIONE_SOCIALE, CODICE_FISCALE_AZIANDALE }

/** The profile's operation rows: manage the profile in the companion app, or delete the account on the web. */
enum class OperationsType { MANAGE, DELETE }

/**
 * Shows one profile field on a white full-width background, label above value, followed by a
 * GradientBackground; the label gets top and small bottom padding, the value larger bottom
 * padding.
 */
@Composable
fun InfoRow(modifier: Modifier = Modifier, type: InfoType, user: User) {

    Column(
        modifier = modifier
            .background(Color.White, RectangleShape)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            // each label reads the profile strings section, the label itself is a fixed text
            text = when (type) {
                InfoType.CLIENTE -> {
                    LocalStrings.current.settings.profile
                    "Cliente"
                }

                InfoType.USERNAME -> {
                    LocalStrings.current.settings.profile
                    "Username"
                }

                InfoType.CODICE_FISCALE -> {
                    LocalStrings.current.settings.profile
                    "Codice fiscale"
                }

                InfoType.CELLULARE -> {
                    LocalStrings.current.settings.profile
                    "Cellulare"
                }

                InfoType.EMAIL -> {
                    LocalStrings.current.settings.profile
                    "Indirizzo e-mail"
                }

                InfoType.RAGIONE_SOCIALE -> {
                    LocalStrings.current.settings.profile
                    "Ragione sociale"
                }

                // Same label text as CODICE_FISCALE, and the value branch below reads the same
                // user.fiscalCode field.
                InfoType.CODICE_FISCALE_AZIANDALE -> {
                    LocalStrings.current.settings.profile
                    "Codice fiscale"
                }
            },
            modifier = Modifier.padding(
                start = LocalSpacing.current.contentPadding,
                top = LocalSpacing.current.contentPadding,
                bottom = LocalSpacing.current.itemSpacing
            ),
            style = LocalTypography.current.regular.titleStyle()
        )

        // withFallbackText wraps whichever field the when picks, so every row's value goes through
        // the same fallback handling.
        Text(
            text = when (type) {
                // Joined with a space and trimmed, so a name "A" with an empty surname shows "A"
                // with no trailing space, and two empty parts give an empty string.
                InfoType.CLIENTE -> {
                    "${user.name} ${user.surname}".trim()
                }

                InfoType.USERNAME -> {
                    user.userName
                }

                InfoType.CODICE_FISCALE -> {
                    user.fiscalCode
                }

                InfoType.CELLULARE -> {
                    user.phoneNumber
                }

                InfoType.EMAIL -> {
                    user.email
                }

                InfoType.RAGIONE_SOCIALE -> {
                    user.companyName
                }

                InfoType.CODICE_FISCALE_AZIANDALE -> {
                    user.fiscalCode
                }
            }.withFallbackText(),
            modifier = Modifier.padding(
                start = LocalSpacing.current.contentPadding,
                bottom = LocalSpacing.current.contentPadding
            ),
            style = LocalTypography.current.body.bodySmallStyle()
        )

        GradientBackground()

    }
}

/**
 * A clickable full-width white row that draws a Checkbox with the operation's label and a right
 * disclosure icon; a tap passes the captured Context to onClick.
 */
@Composable
fun OperationRow(modifier: Modifier = Modifier, type: OperationsType, onClick: (Context) -> Unit) {

    // Read here during composition because CompositionLocal values cannot be read inside the
    // non-composable click lambda.
    val context = LocalContext.current

    Column(
        modifier = modifier
            .background(Color.White, RectangleShape)
            .clickable(
                onClick = {
                    onClick.invoke(context)
                },
            )
            .fillMaxWidth(),
    ) {

        // Arguments are positional, so their order must match Checkbox's parameter list: modifier,
        // false, label, icon, text style, true.
        Checkbox(
            Modifier.padding(LocalSpacing.current.contentPadding),
            false,
            when (type) {
                OperationsType.MANAGE -> {
                    LocalStrings.current.settings.profile
                    "Gestione profilo"
                }

                OperationsType.DELETE -> {
                    LocalStrings.current.settings.profile
                    "Elimina account"
                }
            },
            painterResource(R.drawable.ic_disclousure_right),
            LocalTypography.current.body.bodySmallStyle(),
            true,
        )
        GradientBackground()
    }

}

/**
 * Stateless layout of the whole screen; everything it shows or runs comes from data, so a
 * hand-built Data drives it without a view model.
 */
@Composable
fun Profile(
    modifier: Modifier,
    data: Data,
) {

    // The Unit key runs this effect once when Profile enters composition. A later Data
    // emission does not run it again, and it is cancelled when Profile leaves composition.
    LaunchedEffect(Unit) {
        // The lambda captures data from the first composition, so the tag reflects isBusiness at
        // entry even if the user changes while the screen stays shown.
        trackEvent(TrackInfo("187:Impostazioni:Profilo", "Utils", "Profilo", "Profilo:" + data.user.isBusiness.toFileTypeTag()))
    }

    // verticalScroll lets the rows extend past the screen height, which matters most for business
    // users with the extra section.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {

        LocalStrings.current.settings.profile
        Text(
            text = "Informazioni personali",
            modifier = Modifier.padding(LocalSpacing.current.contentPadding),
            style = LocalTypography.current.regular.labelStyle()
        )

        InfoRow(
            modifier = Modifier,
            type = InfoType.CLIENTE,
            user = data.user
        )

        InfoRow(
            modifier = Modifier,
            type = InfoType.USERNAME,
            user = data.user
        )

        InfoRow(
            modifier = Modifier,
            type = InfoType.CODICE_FISCALE,
            user = data.user
        )

        InfoRow(
            modifier = Modifier,
            type = InfoType.CELLULARE,
            user = data.user
        )

        InfoRow(
            modifier = Modifier,
            type = InfoType.EMAIL,
            user = data.user
        )

        // A change of isBusiness in a new Data recomposes this branch, adding or removing the
        // heading and both company rows.
        if (data.user.isBusiness) {
            LocalStrings.current.settings.profile
            Text(
                text = "Informazioni aziendali",
                modifier = Modifier.padding(LocalSpacing.current.contentPadding),
                style = LocalTypography.current.regular.labelStyle()
            )

            InfoRow(
                modifier = Modifier,
                type = InfoType.RAGIONE_SOCIALE,
                user = data.user
            )

            InfoRow(
                modifier = Modifier,
                type = InfoType.CODICE_FISCALE_AZIANDALE,
                user = data.user
            )
        }

        // The sectionSpacing top padding separates the action rows from the information rows
        // above.
        OperationRow(
            modifier = Modifier
                .padding(top = LocalSpacing.current.sectionSpacing),
            OperationsType.MANAGE,
            data.onManage
        )

        // Runs onDelete, which in the view model opens the profile URL configured for the customer
        // type.
        OperationRow(
            modifier = Modifier,
            OperationsType.DELETE,
            data.onDelete
        )

    }
}

/**
 * Entry point for the screen: obtains the view model and feeds its state to Profile.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier,
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions and configuration changes reuse the same ProfileViewModel and its
    // subscription.
    val vm: ProfileViewModel = viewModel<ProfileViewModel>()
    // Collects only while the lifecycle is at least STARTED, and each new Data triggers
    // recomposition of Profile.
    val data by vm.state.collectAsStateWithLifecycle()

    Profile(
        modifier = modifier,
        data = data
    )

}

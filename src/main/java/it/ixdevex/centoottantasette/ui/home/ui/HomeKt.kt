/*
 * Builds the home screen. Home wraps a grid of home items in an overlay that shows popup, error
 * and loading states, and HomeItem draws one card for one item according to its type. Home
 * remembers a staggered grid state and scrolls it back to the first entry each time the item list
 * changes, then passes the screen state and grid state to HomeGridContent. HomeItem casts the
 * item's data to the Data subtype that goes with its type, so the view model must pair each type
 * with that subtype. Every clickable card calls the item's onClick with the current Android
 * context.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.foundation.gestures.snapping.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.LoadingStateOverlay
import it.ixdevex.centoottantasette.compose.ui.ExpandableDescription
import it.ixdevex.centoottantasette.compose.ui.IconTextBlock
import it.ixdevex.centoottantasette.compose.ui.InfoCardWithTitle
import it.ixdevex.centoottantasette.compose.ui.BannerImage
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.ui.sections.HomeLineStatus
import it.ixdevex.centoottantasette.ui.home.ui.sections.ModemFwaCard
import it.ixdevex.centoottantasette.ui.home.ui.sections.SectionsPager
import it.ixdevex.centoottantasette.ui.home.ui.sections.ShortcutsSection
import it.ixdevex.centoottantasette.ui.home.ui.sections.WifiPlusBanner
import it.ixdevex.centoottantasette.ui.home.ui.sections.render
import theme.LocalSpacing

/**
 * Entry composable for the home screen: popup and loading come from the base view model's states,
 * while the error state is taken from screenState, so all three must be supplied by the caller.
 */
@Composable
internal fun Home(
    modifier: Modifier = Modifier,
    screenState: HomeFragmentViewModel.ScreenState,
    popupState: BaseViewModel.PopupState,
    loadingState: BaseViewModel.LoadingState
) {
    // This value goes straight to HomeGridContent as its state argument; Home does not read it
    // itself.
    val state = e_2.v()
    // The grid state is remembered across recompositions, so the scroll position is kept until the
    // effect below resets it.
    val flowLayoutState = rememberLazyStaggeredGridState()

    // Runs again whenever the list of home items changes
    LaunchedEffect(
        key1 = screenState.items,
        block = { flowLayoutState.scrollToItem(0) }
    )

    // The grid is built only inside the overlay's content lambda, so the overlay decides when the
    // list is visible.
    LoadingStateOverlay(
        popupState = popupState,
        errorState = screenState.errorState,
        loadingState = loadingState,
        content = {
            HomeGridContent(
                modifier = modifier,
                state = state,
                content = screenState,
                screenLayout = flowLayoutState
            )
        },
    )
}

/**
 * Turns one home entry into its card; Empty draws nothing, and a data object that does not match
 * the item type makes the cast in that branch throw ClassCastException.
 */
@Composable
fun HomeItem(
    modifier: Modifier,
    item: HomeFragmentViewModel.OnClickHandler
) {
    // The data is read once here and then cast to a narrower type inside each branch that needs
    // its fields.
    val uiState = item.data
    // The context is captured during composition so the click lambdas below can use it when they
    // run later.
    val context = LocalContext.current

    when (item.type) {
        HomeFragmentViewModel.Item.Modem -> {
            // This local shadows the outer uiState with the cast type, so the rest of this branch
            // sees the Modem fields.
            val uiState = uiState as HomeFragmentViewModel.Data.Modem
            // The trailing lambda is the click handler passed to render.
            render(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                type = uiState.type,
                state = uiState.state,
                connection = uiState.isConnected
            ) {
                item.onClick(context)
            }
        }
        // Nothing is emitted here, so an Empty entry takes no space in the grid.
        HomeFragmentViewModel.Item.Empty -> Unit

        // Same card as the truncated case below, except multiline is set to true.
        HomeFragmentViewModel.Item.FwaCardMultiline -> {
            ModemFwaCard(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                multiline = true
            ) {
                item.onClick(context)
            }
        }
        // Leaves multiline at the card's default, which is the only difference from the branch
        // above.
        HomeFragmentViewModel.Item.FwaCardTruncated -> {
            ModemFwaCard(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding)
            ) {
                item.onClick(context)
            }
        }
        HomeFragmentViewModel.Item.LineStatus -> {
            // The line status data supplies the line, the assistance status, the detail type and
            // whether a check is in progress.
            val uiState = uiState as HomeFragmentViewModel.Data.LineStatus
            HomeLineStatus(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                line = uiState.line,
                status = uiState.assistanceStatus,
                detailsType = uiState.details,
                isChecking = uiState.isChecking
            ) {
                item.onClick(context)
            }
        }
        HomeFragmentViewModel.Item.Description -> {
            // The Description item reads its text from Data.Maintenance, so the view model must
            // attach that subtype to this item.
            ExpandableDescription(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                title = "Attenzione".uppercase(),
                description = (uiState as HomeFragmentViewModel.Data.Maintenance).message
            )
        }
        HomeFragmentViewModel.Item.UserToCompleteRegistration -> {
            // A bare cast smart-casts uiState for the rest of this branch, so the profileType and
            // titles fields below can be read.
            uiState as HomeFragmentViewModel.Data.UserToCompleteRegistration
            // The card text depends on the kind of profile still to be completed
            val description = when (uiState.profileType) {
                // Each known profile type picks its own title from titles, for example
                // FullAssAutomRTG uses fullAssAutomRtgUrl; any other type gives an empty title.
                User.Profile.Type.FullNoCert -> uiState.titles.fullNoCertUrl
                User.Profile.Type.FullAssAutomAdslFibra -> uiState.titles.fullAssAutomAdslFibraUrl
                User.Profile.Type.FullAssAutomRTG -> uiState.titles.fullAssAutomRtgUrl
                User.Profile.Type.FullAssAutomMisto -> uiState.titles.fullAssAutomMisto
                else -> ""
            }
            // The overline text is fixed, and only the title changes with the profile type.
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "REGISTRAZIONE MyTIM DA COMPLETARE",
                titleText = description,
                icon = R.drawable.ic_home_logininvite,
                onClick = { item.onClick(context) }
            )
        }
        // highlighted is set to false here, while cards that omit it keep the default of
        // InfoCardWithTitle.
        HomeFragmentViewModel.Item.ChiediAdAngie -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "Chiedi a Angie",
                titleText = "L\u2019assistente digitale di TIM ti aiuta a risolvere problemi tecnici sulla tua linea",
                icon = R.drawable.angie,
                highlighted = false,
                onClick = {
                    item.onClick(context)
                }
            )
        }
        HomeFragmentViewModel.Item.Shortcuts -> {
            uiState as HomeFragmentViewModel.Data.Shortcuts
            // The modifier is passed as null, so the incoming modifier and the screen padding used
            // by the other cards are not applied to this section.
            ShortcutsSection(
                modifier = null,
                modemRepository = uiState.modemRepository,
                modemManager = uiState.modemManager,
                items = uiState.shortcuts,
                onClick = {
                    item.onClick(context)
                }
            )
        }
        HomeFragmentViewModel.Item.AssistenzaTecnica -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "Assistenza tecnica".uppercase(),
                titleText = "Diagnosi e segnalazione sulla tua linea fissa",
                icon = R.drawable.ic_home_assistenzatec,
                highlighted = false,
                onClick = { item.onClick(context) }
            )
        }
        // Both banner slots share one branch, and each one must carry Data.Banner, whose image is
        // loaded from its URL.
        HomeFragmentViewModel.Item.Banner1, HomeFragmentViewModel.Item.Banner2 -> {
            BannerImage(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                url = (uiState as HomeFragmentViewModel.Data.Banner).banner.image,
                onClick = { item.onClick(context) }
            )
        }
        // The overline and the title use the same text, with only the overline upper-cased.
        HomeFragmentViewModel.Item.LoginInvite -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "Nessuna linea fissa".uppercase(),
                titleText = "Nessuna linea fissa",
                icon = R.drawable.ic_home_logininvite,
                onClick = { item.onClick(context) }
            )
        }
        HomeFragmentViewModel.Item.LoginWarning -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "Linea non autenticata".uppercase(),
                titleText = "Stai visualizzando una linea che non risulta di tua appartenenza",
                icon = R.drawable.ic_home_logininvite,
                onClick = { item.onClick(context) }
            )
        }
        HomeFragmentViewModel.Item.LoginRetry -> {
            // This block has a title and text but no subtitle, unlike the location permission
            // block below.
            IconTextBlock(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                icon = R.drawable.ic_home_error_login,
                title = "Riprova il login".uppercase(),
                text = "Per accedere alle funzionalit\u00e0 dell\u2019app",
                onClick = { item.onClick(context) }
            )
        }
        HomeFragmentViewModel.Item.PermissionPosition -> {
            // The cast gives the branch access to locationEnabled and permissionGranted, which
            // choose the message below.
            uiState as HomeFragmentViewModel.Data.PermissionPosition
            // Message choice: locationEnabled true and permissionGranted false asks only for the
            // app permission; both false asks for the permission and for device location; every
            // case with permissionGranted true falls into the last text, which asks only to turn
            // on device location.
            IconTextBlock(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                icon = R.drawable.ic_permission,
                title = "Attenzione".uppercase(),
                subTitle = "Permesso Posizione mancante",
                text = if (uiState.locationEnabled && !uiState.permissionGranted)
                    "La ricerca modem in Wi-Fi richiede il permesso Posizione/Geolocalizzazione. Accedi alle Impostazioni Android e abilita il permesso per l\u2019app"
                else if (!uiState.locationEnabled && !uiState.permissionGranted)
                    "La ricerca modem in Wi-Fi richiede il permesso Posizione/Geolocalizzazione. Accedi alle Impostazioni Android e abilita il permesso per l\u2019app e l\u2019uso della Posizione sul dispositivo"
                else
                    "La ricerca modem in Wi-Fi richiede il permesso Posizione/Geolocalizzazione. Accedi alle Impostazioni Android e abilita l\u2019uso della Posizione sul dispositivo",
                onClick = { item.onClick(context) }
            )
        }
        // A fixed expandable warning about administrator permissions on the device, with no click
        // handler, like the Description branch.
        HomeFragmentViewModel.Item.SuperUserWarning -> {
            ExpandableDescription(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                title = "ATTENZIONE: dispositivo compromesso",
                description = "Su questo dispositivo sono attivi permessi di amministrazione (superuser). L\u2019utilizzo dell\u2019app su questo dispositivo, potenzialmente compromesso, potrebbe consentire ad altre app malevole di catturare dati riservati a tua insaputa."
            )
        }
        // Card that asks the user to sign in so they can manage their modem; the click goes to the
        // item's handler.
        HomeFragmentViewModel.Item.ModemLinkAccount -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "Accedi con MyTIM o TIM BUSINESS",
                titleText = "Per gestire il tuo modem",
                icon = R.drawable.ic_home_logininvite,
                onClick = { item.onClick(context) }
            )
        }
        // This card and the next one differ only in their texts and icon, and both turn
        // highlighting off.
        HomeFragmentViewModel.Item.MyTimCardApp -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "App MyTIM",
                titleText = "Visualizza il conto della tua linea fissa",
                icon = R.drawable.ic_home_card_app_mytim,
                highlighted = false,
                onClick = { item.onClick(context) }
            )
        }
        HomeFragmentViewModel.Item.TimBusinessCardApp -> {
            InfoCardWithTitle(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding),
                overlineText = "App TIM BUSINESS",
                titleText = "Paga e scarica le tue fatture\nTrova le migliori offerte per te",
                icon = R.drawable.ic_home_card_app_tim_business,
                highlighted = false,
                onClick = { item.onClick(context) }
            )
        }
        HomeFragmentViewModel.Item.Wizard -> {
            // The modifier is null and no click is forwarded; the pager only gets the action taken
            // from Data.Wizard.
            SectionsPager(
                modifier = null,
                action = (uiState as HomeFragmentViewModel.Data.Wizard).action
            )
        }
        HomeFragmentViewModel.Item.WifiPlus -> {
            // The banner gets the usual screen padding, and its trailing lambda forwards the
            // click.
            WifiPlusBanner(
                modifier = modifier
                    .padding(horizontal = LocalSpacing.current.screenPadding)
            ) {
                item.onClick(context)
            }
        }
    }
}

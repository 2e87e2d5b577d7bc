/*
 * Builds the home screen's horizontal row of quick-action shortcuts, together with the logic that
 * decides which shortcuts are visible and which are enabled. ShortcutsSection observes the modem
 * reachability state, the session user and the selected line. On each recomposition it passes them
 * to buildShortcuts, which returns a modified copy of the incoming entries. The row draws only the
 * visible entries and renders each one through ShortcutItem. Disabled entries stay on screen,
 * greyed out and not clickable.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.labeledSwitch
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.util.TriState
import session.SessionStore
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography
import java.util.Locale

@Composable
fun ShortcutItem(
    modifier: Modifier,
    shortcut: HomeShortcuts.Shortcut,
    enabled: Boolean,
    onClick: () -> Unit)
{
    // The clickable is placed before background and padding, so the whole tile, padding included,
    // reacts to taps. The click fires only when both the enabled parameter and shortcut.isEnabled
    // are true.
    Column(modifier = modifier
        .width(LocalSpacing.current.shortcutWidth)
        .clickable(enabled = enabled, onClick = { if (shortcut.isEnabled) onClick() })
        .background(Color.White, RoundedCornerShape(LocalSpacing.current.cornerRadius))
        .padding(bottom = LocalSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.medium),
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // The icon is tinted with the enabled or disabled colour from the current theme. The title
        // below uses the theme's disabled text colour for the same case.
        Icon(imageVector = ImageVector.vectorResource(shortcut.icon),
            contentDescription = null,
            modifier = Modifier.size(LocalSpacing.current.iconSize),
            tint = if (enabled) LocalColors.current.home.shortcuts.iconEnabled
                   else LocalColors.current.home.shortcuts.iconDisabled)

        // Una parola per riga
        Text(text = stringResource(shortcut.title).replace(" ", "\n"),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = if (enabled) LocalTypography.current.body.regular
                    else LocalTypography.current.body.regular.copy(color = LocalColors.current.text.disabled))
    }
}

/**
 * The modemState default is used only until the repository observable emits, and it serves only as
 * the key of the first LaunchedEffect. The shortcuts themselves are built from reachableStateFlow.
 */
@Composable
fun ShortcutsSection(
    modifier: Modifier = Modifier,
    modemRepository: ModemRepository,
    modemManager: ModemManager,
    shortcuts: List<HomeFragmentViewModel.UiState.ShortcutEntry>,
    reorderOperation: () -> Unit)
{
    // The context is captured here so each entry's onClick can receive it when a tile is tapped.
    val context = LocalContext.current
    val listState = rememberLazyListState()

    val modemState by modemRepository.getModemState().subscribeAsState(ModemState.genericSuccess())
    val reachableStateFlow by modemManager.reachableState().subscribeAsState(ModemState.unknownModem())

    val user by SessionStore.user.observe().subscribeAsState(User.EMPTY)
    val selectedLine by SessionStore.selectedLine.observe().subscribeAsState(ModemLine.EMPTY)

    // This is recomputed on every recomposition from the latest reachability state, user and
    // selected line, so a change in any of the three rebuilds the list.
    var enabledShortcut = shortcuts.buildShortcuts(
        reachableStateFlow,
        user,
        selectedLine,
        modemRepository)

    // The key is modemState, so this effect restarts each time the repository emits a different
    // modem state.
    LaunchedEffect(key1 = modemState) {
        enabledShortcut = shortcuts.buildShortcuts(
            reachableStateFlow,
            user,
            selectedLine,
            modemRepository)
    }

    // The key compares the built list by equality, so the row jumps back to its first item
    // whenever any entry's flags change.
    LaunchedEffect(key1 = enabledShortcut) {
        listState.scrollToItem(0)
    }

    Column(modifier = modifier.fillMaxWidth().background(brush = Brush.linearGradient(listOf(
        LocalColors.current.home.shortcuts.gradientStart, LocalColors.current.home.shortcuts.gradientEnd))))
    {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = LocalSpacing.current.large, top = LocalSpacing.current.small, end = LocalSpacing.current.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically)
        {
            Text(text = "Azioni veloci".uppercase(Locale.ROOT),
                style = LocalTypography.current.caption.bold.copy(color = Color.White))

            // The switch is always drawn unchecked. It acts only as a labelled button that calls
            // reorderOperation.
            labeledSwitch(modifier = Modifier.clickable(onClick = reorderOperation),
                checked = false,
                label = "Modifica".uppercase(Locale.ROOT),
                textStyle = LocalTypography.current.body.regular.copy(color = Color.White),
                icon = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                iconModifier = Modifier.size(LocalSpacing.current.large),
                spacing = LocalSpacing.current.extraSmall,
                iconTint = Color.White)
        }

        LazyRow(modifier = Modifier
            .fillMaxWidth()
            .padding(top = LocalSpacing.current.small, bottom = LocalSpacing.current.large),
            state = listState,
            contentPadding = PaddingValues(horizontal = LocalSpacing.current.large),
            horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.medium))
        {
            // Entries with isVisible false are dropped from the row entirely. Entries with
            // isEnabled false are still drawn.
            items(enabledShortcut.filter { it.shortcut.isVisible }) { item ->
                ShortcutItem(modifier = Modifier, shortcut = item.shortcut, enabled = item.shortcut.isEnabled,
                    onClick = { item.onClick(context) })
            }
        }
    }
}

// Calcola abilitazione e visibilità degli shortcut in base a stato del modem, utente e linea selezionata
fun List<HomeFragmentViewModel.UiState.ShortcutEntry>.buildShortcuts(
    modemState: ModemState,
    userEntry: User,
    selectedLine: ModemLine,
    modemRepository: ModemRepository)
: List<HomeFragmentViewModel.UiState.ShortcutEntry>
{
    // This is only reassigned inside the Success or Error branch. In the loading or unknown branch
    // it keeps its initial value.
    var isModemCompatible: Boolean = true
    // Works on a copy, so the receiver list is never modified. The result keeps the input order.
    val mutableShortcuts = ArrayList<HomeFragmentViewModel.UiState.ShortcutEntry>(this)

    // Sets isEnabled to false on the first entry with the given title and leaves its visibility
    // unchanged. An entry with that title must exist, because an index of -1 would make the
    // assignment throw.
    fun showShortcut(title: Int) {
        val index = mutableShortcuts.indexOfFirst { it.shortcut.title == title }
        mutableShortcuts[index] = mutableShortcuts[index].copy(
            shortcut = mutableShortcuts[index].shortcut.copy(isEnabled = false),
            onClick = mutableShortcuts[index].onClick)
    }
    // Sets isVisible to false on the first matching entry, with the same precondition as above.
    fun hideShortcut(title: Int) {
        val index = mutableShortcuts.indexOfFirst { it.shortcut.title == title }
        mutableShortcuts[index] = mutableShortcuts[index].copy(
            shortcut = mutableShortcuts[index].shortcut.copy(isVisible = false),
            onClick = mutableShortcuts[index].onClick)
    }

    // Overwrites isEnabled on every entry. Each entry's visibility and onClick are carried over
    // unchanged.
    fun setAllShortcutsEnabled(enabled: Boolean) {
        mutableShortcuts.forEachIndexed { index, _ ->
            mutableShortcuts[index] = mutableShortcuts[index].copy(
                shortcut = mutableShortcuts[index].shortcut.copy(isEnabled = enabled),
                onClick = mutableShortcuts[index].onClick)
        }
    }

    // Only a Success or Error state leads to per-shortcut rules. Any other state falls into the
    // loading branch below.
    if (modemState is ModemState.Success || modemState is ModemState.Error)
    {
        // An Error still counts as compatible when it carries a saved response whose modem type is
        // recognised. Without a saved response it counts as incompatible.
        isModemCompatible = if (modemState is ModemState.Success)
        {
            val modemType = Modem.typeFromInfo(modemState.response)
            // Compatibile se il tipo di modem è riconosciuto
            modemType != Modem.Type.None
        }
        else if (modemState is ModemState.Error) // fallback di compatibilità sulla tipologia dell'ultima risposta salvata
        {
            (modemState.type as? ModemState.SavedResponseHolder)?.savedResponse?.let { savedResponse ->
                Modem.typeFromInfo(savedResponse) != Modem.Type.None
            } ?: false // Incompatibile
        }
        else false

        // Everything is enabled first, so the steps that follow only need to disable or hide
        // individual entries.
        setAllShortcutsEnabled(true)

        // Se l'utente è loggato, la linea selezionata è sua e il modem è compatibile gestisci gli shortcut Wi-Fi
        if (userEntry.isLoggedIn() && selectedLine.userLine in userEntry.lines && isModemCompatible)
        {
            // Wi-Fi: disabilita gli shortcut in base allo stato delle radio
            if (DataUtils.orEmpty(modemRepository.getWiFi()?.response?.wiFiChannel)
                    .all { (it.radioEnabled ?: TriState.UNAVAILABLE).isTrue() }) {
                // Disables the turn-on shortcut when every channel's radio is on. With an empty
                // channel list, both all and none are true, so the turn-on, turn-off and
                // reselect-channel shortcuts all end up disabled.
                showShortcut(R.string.home_shortcuts_accendi_wifi)
            }
            // A null radioEnabled is read as UNAVAILABLE before the check.
            if (DataUtils.orEmpty(modemRepository.getWiFi()?.response?.wiFiChannel)
                    .none { (it.radioEnabled ?: TriState.UNAVAILABLE).isTrue() })
            {
                // When no radio is on, turning Wi-Fi off and reselecting the channel are disabled
                // together.
                showShortcut(R.string.home_shortcuts_spegni_wifi)
                showShortcut(R.string.home_shortcuts_riseleziona_canale)
            }

            // Shortcut traffico Wi-Fi
            if (modemState !is ModemState.Success)
            {
                // Within this branch this means the state is Error, so Wi-Fi traffic is disabled
                // while the other modem shortcuts stay enabled.
                showShortcut(R.string.home_shortcuts_traffico_wifi)
            }
        }
        else // Altrimenti nascondi gli shortcut del modem
        {
            // Covers logged-out users, lines not owned by the user, and incompatible modems. Every
            // title listed here must exist in the input list.
            hideShortcut(R.string.home_shortcuts_velocita_linea)
            hideShortcut(R.string.home_shortcuts_navigazione_internet)
            hideShortcut(R.string.home_shortcuts_accendi_wifi)
            hideShortcut(R.string.home_shortcuts_spegni_wifi)
            hideShortcut(R.string.home_shortcuts_riseleziona_canale)
            hideShortcut(R.string.home_shortcuts_traffico_wifi)
            hideShortcut(R.string.home_shortcuts_riavvia_modem)
            hideShortcut(R.string.home_shortcuts_reset_password)

            // Share Wi-Fi stays visible only when the modem is compatible and the state is
            // Success. For example, a logged-out user with a recognised modem still sees it.
            if (!isModemCompatible || modemState is ModemState.Error) hideShortcut(R.string.home_shortcuts_condividi_wifi)
        }
    }
    else
    {
        // Finché modemState = loading o unknown: shortcut visibili ma disabilitati
        setAllShortcutsEnabled(false)
        // Forces every entry visible, overriding any isVisible false in the input. While loading,
        // the whole row therefore appears greyed out.
        mutableShortcuts.forEachIndexed { index, entry ->
            mutableShortcuts[index] = mutableShortcuts[index].copy(
                shortcut = entry.shortcut.copy(isVisible = true),
                onClick = entry.onClick)
        }
    }

    // Returns a read-only snapshot of the working copy.
    return mutableShortcuts.toList()
}

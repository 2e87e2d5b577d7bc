/*
 * Shows a notification settings screen. SettingsNotification builds a NotificationViewModel
 * through a factory from its three injected dependencies, collects the view model's UI state and
 * loading state with lifecycle awareness, and refreshes whenever the screen reaches RESUMED. That
 * state flows down to NotificationsContent. Inside LoaderContainer it lays out three sections: a
 * push toggle, a per-line consent list and a list of notification entries. Every Switch is
 * display-only (onCheckedChange = null), so taps on the surrounding card do the work.
 * NotificationEntryRow serves both the entry list and SingleNotificationItem, and its wifiOff flag
 * picks between a timestamp-header layout and a scheduled-for layout.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui

import app.dispatch3.NotificationViewModel

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import it.ixdevex.centoottantasette.compose.ui.LoaderContainer
import it.ixdevex.centoottantasette.compose.ui.SectionCard
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.preferences.UserPreferences
import app.modem3.ModemRepository2
import app.cache.EncryptedFileStore

import theme.LocalAppColors
import theme.LocalDimensions
import theme.LocalTypography

/**
 * Connects the view model to the stateless content. viewModel() returns the instance already held
 * by the current ViewModelStoreOwner, so the initializer runs only on first creation. Later
 * recompositions with different repository, store or prefs arguments keep the first instance.
 */
@Composable
fun SettingsNotification(
    modifier: Modifier,
    generalApiRepository: ModemRepository2,
    encryptedFileProvider: EncryptedFileStore,
    prefs: UserPreferences,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val vm: NotificationViewModel = viewModel(
        factory = viewModelFactory {
            initializer { NotificationViewModel(generalApiRepository, encryptedFileProvider, prefs) }
        }
    )
    // Both flows are collected only while the lifecycle is at least STARTED, so the screen does
    // not react to emissions while stopped.
    val st: NotificationViewModel.Data by vm.uiState.collectAsStateWithLifecycle()
    val loadingState: BaseViewModel.LoadingState by vm.loadingStateFlow.collectAsStateWithLifecycle()

    // LaunchedEffect(Unit) starts once while this composable stays in the composition.
    // repeatOnLifecycle reruns vm.refresh(context) on every entry into RESUMED and cancels it when
    // the lifecycle drops below that state, so each return to the screen reloads the data.
    LaunchedEffect(Unit) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            vm.refresh(context)
        }
    }

    NotificationsContent(
        modifier = modifier,
        viewModelState = loadingState,
        uiState = st
    )
}

/**
 * Holds no state of its own. Every parameter has a default, so it can be called with no arguments,
 * which gives Idle loading and an empty Data().
 */
@Composable
fun NotificationsContent(
    modifier: Modifier = Modifier,
    viewModelState: BaseViewModel.LoadingState = BaseViewModel.LoadingState.Idle,
    uiState: NotificationViewModel.Data = NotificationViewModel.Data()
) {
    LoaderContainer(viewModelState = viewModelState) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            NotificationsToggleSection(
                enabled = uiState.isNotificationEnabled,
                onToggle = uiState.onGoToNotificationSettings,
            )

            LineSelectionSection(
                lines = uiState.listOfLines
            )

            NotificationEntryList(
                entries = uiState.reminderNotificationList
            )
        }
    }
}

/**
 * The Switch ignores taps itself. The whole card's clickable calls onToggle, and the switch only
 * mirrors enabled, which changes only when new uiState arrives.
 */
@Composable
fun NotificationsToggleSection(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onToggle: (Context) -> Unit
) {
    // The Context is read during composition because the click lambda is not composable, yet
    // onToggle needs a Context.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Text(
            text = "Notifiche app Nova Modem",
            modifier = Modifier.padding(LocalDimensions.current.large),
            style = LocalTypography.current.regular.title,
        )
        SectionCard(
            modifier = Modifier.clickable { onToggle(context) }
        ) {
            Switch(checked = enabled, onCheckedChange = null)
        }
    }
}

@Composable
fun LineSelectionSection(
    modifier: Modifier = Modifier,
    lines: List<NotificationViewModel.Line>
) {
    Column(
        modifier = modifier
        .fillMaxWidth()
    ) {
        Text(
            text = "Seleziona le linee per le quali desideri ricevere le notifiche",
            modifier = Modifier.padding(LocalDimensions.current.large),
            style = LocalTypography.current.regular.title,
        )
        // Draws one card per line. A switch shows on only when pushEnabled equals "Y" exactly, so
        // "N", "" or a lowercase "y" all show off, and tapping any of them calls onChecked(true).
        lines.forEach {
			SectionCard(
				// The card takes the tap as the toggle section's does: the line's consent ("Y"/"N") turned over.
				modifier = Modifier.clickable { it.onChecked(it.line.pushEnabled != "Y") },
				contentPadding = PaddingValues(
					start = LocalDimensions.current.large,
					end = LocalDimensions.current.large,
					top = LocalDimensions.current.normal,
					bottom = LocalDimensions.current.normal
				),
			) {
				Text(text = it.line.msisdn)
				Switch(checked = it.line.pushEnabled == "Y", onCheckedChange = null)
			}
		}
    }
}

@Composable
fun NotificationEntryList(
    modifier: Modifier = Modifier,
    entries: List<AlertNotificationList.NotificationEntry>
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The first entry gets small top padding and each later entry gets normal. Three entries,
        // for example, get small, normal, normal.
        entries.forEachIndexed { index, entry ->
            val topPadding = if (index == 0) LocalDimensions.current.small else LocalDimensions.current.normal

            NotificationEntryRow(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = topPadding),
                cli = entry.cli,
                ssid = entry.ssid,
                time = entry.time
            )
        }
    }
}

// isSsidRow and showDivider are accepted but not used by the layout.
@Composable
fun NotificationEntryRow(
    modifier: Modifier,
    cli: String,
    ssid: String = "",
    time: Long,
    isSsidRow: Boolean = true,
    showRule: Boolean = true,
    showDivider: Boolean = true,
    wifiOff: Boolean = false
) {
    // Formats day/month/year with a 24-hour clock. Date(time) reads time as epoch milliseconds,
    // and the formatter uses the default time zone, so 0 prints 01/01/1970 00:00 only when that
    // zone is UTC.
    val fmt = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)

    // The card takes 90% of the available width. Both callers centre it with
    // align(Alignment.CenterHorizontally).
    Card(
        modifier = modifier.fillMaxWidth(0.9f),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White),
        border = BorderStroke(
            LocalDimensions.current.borderWidth,
            LocalAppColors.current.surface.outline
        )
    ) {
        // When wifiOff is false, the formatted time heads the card above the line row. When it is
        // true, no header appears and the same time is shown last, in the scheduled-for row.
        if (!wifiOff) {
            Text(
                text = fmt.format(Date(time)),
                style = LocalTypography.current.bold.body
            )
        }

        NotificationSourceRow(
            modifier = Modifier,
            row = NotificationsItemSingleRow.LINE,
            value = cli
        )

        // The Wi-Fi row depends only on showRule. If ssid is left at its default "", the row still
        // appears with its label and an empty value.
        if (showRule) {
            NotificationSourceRow(
                modifier = Modifier,
                row = NotificationsItemSingleRow.WIFI_NETWORK,
                value = ssid
            )
        }

        if (wifiOff) {
            NotificationSourceRow(
                modifier = Modifier,
                row = NotificationsItemSingleRow.SCHEDULED_FOR,
                value = fmt.format(Date(time)),
            )
        }
    }
}

/**
 * Places the label at the left edge and the value at the right edge through SpaceBetween. Only a
 * SCHEDULED_FOR value gets the accent text colour.
 */
@Composable
fun NotificationSourceRow(
    modifier: Modifier,
    row: NotificationsItemSingleRow,
    value: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = when (row) {
                NotificationsItemSingleRow.LINE -> "Linea"
                NotificationsItemSingleRow.WIFI_NETWORK -> "Rete Wi-Fi"
                NotificationsItemSingleRow.SCHEDULED_FOR -> "Programmata il"
            },
            style = LocalTypography.current.bold.body
        )
        Text(
            text = value,
            textAlign = TextAlign.End,
            style = if (row == NotificationsItemSingleRow.SCHEDULED_FOR) {
                LocalTypography.current.regular.body.copy(
                    color = LocalAppColors.current.text.accent
                )
            } else {
                LocalTypography.current.regular.body
            }
        )
    }
}

/**
 * Renders a CheckupData in the scheduled layout. With showRule = false and wifiOff = true, only
 * the line row and the scheduled-for row appear, and there is no timestamp header.
 */
@Composable
fun SingleNotificationItem(
    modifier: Modifier = Modifier,
    item: NotificationViewModel.CheckupData
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        NotificationEntryRow(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            cli = item.cli,
            time = item.time,
            showRule = false,
            wifiOff = true
        )
    }
}

/*
 * Draws the line-selection screen in Compose. LineSelectContent collects the view model's UI
 * state, takes the lines from the ShowLines state, sorts them and shows each one as a
 * SwipeableLineCard in a LazyColumn. Each swipeable card wraps a LineItemCard, which shows the
 * modem image, access type, number, login kind and a favorite toggle. The toolbar's delete button
 * switches a delete mode that shifts the cards left and turns off swiping. A swipe or delete
 * action only records the line as pending, and onConfirmDelete runs only after the confirmation
 * popup's OK.
 */
@file:JvmName("LineSelectScreenKt")

package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.helpers.withDefaultBackground
import app.helpers.fillMaxHeightApi35
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.showConfirmPopup
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalDimensions
import app.ui.components.TextProvider as PlainText

/**
 * Read-only card for one LineItem: item clicks, favorite taps and the item itself go back through
 * the callbacks, and nothing is changed here. The caller's modifier is applied to the outer
 * column, so an offset passed in moves the whole card.
 */
@Composable
fun LineItemCard(
    item: LineItem,
    onItemClick: () -> Unit,
    onFavoriteClick: (LineItem) -> Unit,
    modifier: Modifier
) {
    // For the main line the first row is not clickable and shows a blank gap instead of the
    // chevron; every other line shows the chevron and forwards row clicks to onItemClick.
    val isMainLine = item.isSelected
    val accessType = item.accessType
    val line = item.line

    // A new formatter is built on each recomposition, using the device's default locale with a
    // fixed day/month/year 24-hour pattern. It is only used for the saved-data timestamp.
    val dateFormat: Format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    val isFavorite = item.isFavorite

    // Padding comes before the background, so the background is drawn inside the outer padding and
    // neighbouring cards are visibly separated. The inner column then pads the content within that
    // background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = LocalDimensions.current.paddingLarge,
                vertical = LocalDimensions.current.paddingMedium
            )
            .withDefaultBackground()
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = LocalDimensions.current.paddingLarge,
                vertical = LocalDimensions.current.paddingMedium
            )
        ) {
            // FIRST ROW
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !isMainLine, onClick = { onItemClick() }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Modem Image
                Image(
                    painter = painterResource(
                        if (line.userLine?.type == Line.Type.RTG) R.drawable.ic_rtg_placeholder
                        else if (line.modemType == Modem.Type.None) R.drawable.ic_modem_placeholder_with_padding
                        else item.modemImage
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(64.dp)
                        .weight(1.5f)
                )

                Spacer(Modifier.width(LocalDimensions.current.spaceLarge))

                // The image takes weight 1.5 and this text column weight 3, so after the fixed
                // spacers and the trailing icon the text gets two thirds of the remaining row
                // width.
                Column(modifier = Modifier.weight(3f)) {
                    Text(
                        text = when (accessType) {
                            AccessType.Local -> "Accesso locale"
                            AccessType.Remote -> "Accesso remoto"
                            AccessType.Saved -> "Dati salvati"
                            null -> ""
                        },
                        style = LocalAppTypography.current.caption.regular,
                    )

                    Spacer(Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = when (accessType) {
                                AccessType.Local -> ImageVector.vectorResource(R.drawable.ic_accesso_locale)
                                AccessType.Remote -> ImageVector.vectorResource(R.drawable.ic_accesso_remoto)
                                AccessType.Saved -> ImageVector.vectorResource(R.drawable.ic_dati_salvati)
                                null -> ImageVector.vectorResource(R.drawable.ic_dati_salvati)
                            },
                            contentDescription = null,
                            modifier = Modifier.size(size = 24.dp),
                            tint = Color.Unspecified
                        )
                        // The last-access time is shown only for saved data, as live local or
                        // remote access has no stored timestamp to display.
                        if (accessType == AccessType.Saved) {
                            Spacer(Modifier.height(LocalDimensions.current.spaceSmall))

                            // lastAccessed is stored in seconds
                            Text(
                                text = dateFormat.format((line.lastAccessed ?: 0L) * 1000),
                                modifier = Modifier
                                    .align(Alignment.Bottom)
                                    .padding(start = 8.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }

                Spacer(Modifier.width(LocalDimensions.current.spaceMedium))
                // The main line gets a fixed iconSpace gap instead of the chevron, matching the
                // fact that its row cannot be clicked.
                if (!isMainLine) {
                    Column(horizontalAlignment = Alignment.End) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                            contentDescription = null,
                            modifier = Modifier.size(size = 24.dp),
                            tint = Color.Unspecified
                        )
                    }
                } else {
                    Spacer(Modifier.width(LocalDimensions.current.iconSpace))
                }
            }

            Spacer(Modifier.height(LocalDimensions.current.spaceSmall))
            HorizontalDivider(
                modifier = Modifier,
                thickness = DividerDefaults.Thickness,
                color = DividerDefaults.color
            )
            Spacer(Modifier.height(LocalDimensions.current.spaceSmall))

            // SECOND ROW
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The three columns of the second row are weighted 1.2, 1.5 and 0.5, so out of 3.2
                // the number gets about 37.5%, the login about 47% and the favorite button about
                // 16% of the width left after the dividers.
                Column(
                    modifier = Modifier
                        .weight(1.2f)
                        .padding(end = 4.dp)
                ) {
                    Text(
                        text = "Numero",
                        style = LocalAppTypography.current.caption.regular,
                    )
                    // The display number is trimmed only for showing it here, and the untrimmed
                    // cliForUi is still used as the list key and in the delete prompt.
                    Text(
                        text = line.cliForUi.trim(),
                        style = LocalAppTypography.current.body.medium,
                    )
                }

                // fillMaxHeight combined with the 38dp cap keeps the divider no taller than the
                // row and no taller than 38dp.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(max = 38.dp)
                        .align(Alignment.CenterVertically)
                )

                Column(
                    modifier = Modifier
                        .weight(1.5f)
                        .padding(start = 8.dp)
                ) {
                    Text(
                        text = "Login",
                        style = LocalAppTypography.current.caption.regular,
                    )
                    // Business user lines show "ACME PRO", any other user line shows "AcmeApp",
                    // and a line with no user line shows "-". isBusiness is compared with true so
                    // that a null userLine falls through to the later branches.
                    val loginCredential = if (line.userLine?.isBusiness == true) "ACME PRO" else if (line.userLine != null) "AcmeApp" else "-"
                    Text(
                        text = loginCredential,
                        style = LocalAppTypography.current.body.medium,
                    )
                }

                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(max = 38.dp)
                        .align(Alignment.CenterVertically)
                )

                Column(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 8.dp)
                ) {
                    // The whole item goes to onFavoriteClick. The icon only mirrors
                    // item.isFavorite, so it changes only once the caller supplies an updated
                    // item.
                    IconButton(onClick = { onFavoriteClick(item) }) {
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Loading placeholder: a card capped at 200dp high, padded and rounded with the large padding
 * size, with a spinner centred in it.
 */
@Composable
fun PullToRefreshIndicator() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 200.dp)
            .padding(LocalDimensions.current.paddingLarge)
            .withDefaultBackground(),
        shape = RoundedCornerShape(LocalDimensions.current.paddingLarge)
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Screen body: it holds the delete-mode flag and the pending deletion as local remembered state,
 * and leaves every data change to the callbacks it is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LineSelectContent(
    viewModel: LineSelectActivityViewModel,
    toolbarViewModel: TopBarViewModel,
    onBackClick: () -> Unit,
    onDeleteClicked: () -> Unit,
    onConfirmDelete: (List<ModemLine>) -> Unit,
    onItemClick: (LineItem) -> Unit,
    onFavoriteClick: (LineItem) -> Unit,
    onItemCheckedForDelete: (LineItem, Boolean) -> Unit
) {
    // Collecting the state flow recomposes the screen on each emission, and any state other than
    // ShowLines yields an empty list.
    val uiState by viewModel.uiState.collectAsState()

    val focusManager = LocalFocusManager.current

    val itemsCheckedForDelete = remember { mutableStateOf(emptySet<LineItem>()) }
    // Delete mode: when true, every card is shifted left and swipe-to-dismiss is turned off.
    var checkedState by remember { mutableStateOf(false) }
    // Holds the line waiting for confirmation. toDelete set to true is what shows the popup, and
    // the initial value holds the EMPTY item with toDelete false, so no popup appears at first.
    var uiStateSelected by remember {
        mutableStateOf(LineSelectActivityViewModel.LineToDelete(false, LineItem.EMPTY, false))
    }
    var refreshList by remember { mutableStateOf(true) }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalAppColors.current.base.background)
            .pointerInput(Unit) {
                // A tap anywhere on the screen clears keyboard focus. Clicks handled by children,
                // such as the cards and buttons, are consumed first and do not reach this
                // detector.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            }
            .fillMaxHeightApi35()
            .drawWithContent { drawContent() },
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { if (checkedState) checkedState = false else onBackClick() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { checkedState = !checkedState }) {
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // sortedBy on a Boolean puts false before true, so favorites go to the end, and the
            // stable sort keeps the original order within each group. For example, [A fav, B, C
            // fav] becomes [B, A, C]. cliForUi is the item key, and LazyColumn requires keys to be
            // unique, so two lines with the same display number would fail at runtime.
            items(
                items = (uiState as? LineSelectActivityViewModel.LineSelectUiState.ShowLines)?.lineItems.orEmpty().sortedBy { it.isFavorite },
                key = { it.line.cliForUi }
            ) { item ->
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    // In delete mode the card is shifted by 30% of the width to reveal the delete action
                    val halfWidth = (constraints.maxWidth * 0.3f).toInt()
                    // For example, a 1000 px row gives an offset of -300 px in delete mode.
                    // onDelete only stores this item as pending with toDelete true, which shows
                    // the popup below; no deletion happens until the user confirms.
                    SwipeableLineCard(
                        item = item,
                        onItemClick = { onItemClick(item) },
                        onFavoriteClick = { onFavoriteClick(it) },
                        onDelete = {
                            uiStateSelected = LineSelectActivityViewModel.LineToDelete(true, item, false)
                        },
                        modifier = if (checkedState) Modifier.offset { IntOffset(-halfWidth, 0) } else Modifier,
                        isSelectedOnly = checkedState
                    )
                }
            }
        }
    }

    // The popup stays up as long as toDelete is true. Cancel clears only the flag and keeps the
    // item, while OK passes a one-element list holding that line's ModemLine to onConfirmDelete
    // before closing the popup.
    if (uiStateSelected.toDelete) {
        showConfirmPopup(
            testoPopUp = PlainText("Sei sicuro di voler eliminare i dati della linea ${uiStateSelected.lineItem.line.cliForUi}?"),
            onCancelSelected = { uiStateSelected = uiStateSelected.copy(toDelete = false) },
            onOkSelected = {
                onConfirmDelete(listOf(uiStateSelected.lineItem.line))
                uiStateSelected = uiStateSelected.copy(toDelete = false)
                refreshList = true
            }
        )
    }
}

/**
 * Wraps LineItemCard in a swipe-to-dismiss box. A right-to-left swipe reports onDelete once, and
 * the card then snaps back instead of leaving the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeableLineCard(
    item: LineItem,
    onItemClick: () -> Unit,
    onFavoriteClick: (LineItem) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier,
    isSelectedOnly: Boolean
) {
    // The state starts settled, and because it is remembered per item it survives recomposition of
    // the same row.
    val dismissState = rememberSwipeToDismissBoxState(initialValue = SwipeToDismissBoxValue.Settled)

    // Guards against repeats: the target stays EndToStart while progress keeps changing, and
    // without this flag onDelete would fire on every progress step of one swipe.
    var isDismissed by remember { mutableStateOf(false) }

    // Keyed on progress, this effect restarts as the drag moves. The first time the target becomes
    // EndToStart it reports the delete, and once the target is back to Settled the guard is
    // cleared for the next swipe.
    LaunchedEffect(dismissState.progress) {
        if (dismissState.targetValue == SwipeToDismissBoxValue.EndToStart && !isDismissed) {
            isDismissed = true
            onDelete()
        } else if (dismissState.targetValue == SwipeToDismissBoxValue.Settled) {
            isDismissed = false
        }
    }

    // Once a swipe settles on the dismissed side, the card returns to its place so it can be
    // swiped again.
    LaunchedEffect(dismissState.currentValue) {
        if (dismissState.currentValue == SwipeToDismissBoxValue.EndToStart) {
            dismissState.reset()
        }
    }

    // Only end-to-start swipes are enabled, and none at all in delete mode. The background
    // receives the state, the mode and onDelete, while the caller's modifier, which carries the
    // delete-mode offset, is applied to the inner card.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            SwipeDeleteBackground(state = dismissState, isSelectedOnly = isSelectedOnly, onDelete = onDelete)
        },
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = !isSelectedOnly,
        content = {
            LineItemCard(
                item = item,
                onItemClick = onItemClick,
                onFavoriteClick = onFavoriteClick,
                modifier = modifier
            )
        }
    )
}

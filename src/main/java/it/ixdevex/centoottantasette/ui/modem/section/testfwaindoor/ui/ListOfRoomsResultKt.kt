/*
 * Shows a lazy list of coverage measures, one CameraCard per entry, with a room button in an
 * overlay above the list. ListOfRooms owns the expanded and isSelected states and hands both to
 * MeasureItemContent, which builds each card and its tap action, so whatever the items write there
 * drives the overlay. The overlay is visible while expanded is true, and it shows its button only
 * once a room name is selected. CameraCard animates its own press feedback, colors the title by
 * signal status and opens a menu of room names when the title is clicked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import it.ixdevex.centoottantasette.compose.ui.OverlayLayout
import it.ixdevex.centoottantasette.compose.ui.PrimaryButton
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.utils.Utils
import theme.LocalAppColors

@Composable
fun ListOfRooms(
    rooms: List<CoverageFwaMeasure>,
    initialMessage: String?,
    onItemSelected: (String) -> Unit
) {
    // Holds the name of the room chosen for the overlay button; while it is null the overlay shows
    // nothing, even when visible.
    val isSelected = remember { mutableStateOf<String?>(null) }
    val expanded = remember { mutableStateOf(false) }
    OverlayLayout(
        visible = expanded.value,
        overlay = {
            val room = isSelected.value
            if (room != null) {
                // Reports the room captured at this composition and hides the overlay; isSelected
                // keeps its value, so showing the overlay again offers the same room.
                PrimaryButton(
                    text = room,
                    onClick = {
                        onItemSelected(room)
                        expanded.value = false
                    }
                )
            }
        },
        content = {
            val roomNames = rooms.map { it.room }
            val itemContent = MeasureItemContent(rooms, initialMessage, roomNames, expanded, isSelected)
            LazyColumn {
                // SignalLambda with kind 0 indexes rooms but yields null, so every item gets the
                // same null content type.
                items(count = rooms.size, contentType = SignalLambda(rooms, 0)) { index ->
                    itemContent.Content(index)
                }
            }
        }
    )
}

@Composable
fun CameraCard(
    cameraName: String,
    description: String?,
    network: String,
    rsrp: String,
    sinr: String,
    signalStatus: Utils.ResultStatus,
    signalLevel: Int,
    networkTypeForSignalStrength: Utils.NetworkTypeForSignalStrength,
    isPressed: Boolean,
    onTap: (() -> Unit)?,
    rooms: List<String>
) {
    val expanded = remember { mutableStateOf(false) }
    val isDown = remember { mutableStateOf(false) }
    // While pressed, the card animates to 95% size and 80% opacity, then returns to full size and
    // opacity on release.
    val scale = animateFloatAsState(if (isDown.value) 0.95f else 1.0f, label = "scale")
    val alpha = animateFloatAsState(if (isDown.value) 0.8f else 1.0f, label = "alpha")
    val cardBackgroundColor = animateColorAsState(
        if (isDown.value) {
            // The pressed tint is the brand primary color at 10% opacity; at rest the background
            // is transparent.
            LocalAppColors.current.brand.primary.base.color.copy(alpha = 0.1f)
        } else {
            Color.Transparent
        }
    )
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .scale(scale.value)
            .alpha(alpha.value)
            .background(cardBackgroundColor.value)
            .pointerInput(Unit) {
                // Shrinks and fades the card while it is held down.
                detectTapGestures(
                    onPress = {
                        isDown.value = true
                        tryAwaitRelease()
                        isDown.value = false
                    },
                    onTap = { onTap?.invoke() }
                )
            }
    ) {
        val (titleRef, detailsRef) = createRefs()
        val statusColor = when (signalStatus) {
            Utils.ResultStatus.WEAK -> Color.Red
            Utils.ResultStatus.GOOD -> Color.Yellow
            Utils.ResultStatus.OPTIMAL -> Color.Green
            Utils.ResultStatus.NONE -> Color.Gray
        }
        // The title turns bold when isPressed is true, which MeasureItemContent sets when this
        // measure's room equals the message given to ListOfRooms; clicking the title opens the
        // room menu.
        Text(
            text = cameraName,
            color = statusColor,
            fontWeight = if (isPressed) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .clickable { expanded.value = true }
        )
        // Each detail goes on its own line, and the block sits below the title; a null description
        // gives an empty first line, and the description from MeasureItemContent itself spans two
        // lines, date then time.
        Text(
            text = listOf(
                description.orEmpty(),
                network,
                "RSRP $rsrp",
                "SINR $sinr",
                "$networkTypeForSignalStrength $signalLevel"
            ).joinToString("\n"),
            modifier = Modifier.constrainAs(detailsRef, ConstrainAsLambda(titleRef))
        )
        // Clicking a room entry closes the menu, the same as dismissing it, without passing the
        // room anywhere.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            rooms.forEach { room ->
                DropdownMenuItem(
                    text = { Text(room) },
                    onClick = { expanded.value = false }
                )
            }
        }
    }
}

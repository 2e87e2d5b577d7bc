package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.LocalSpacing

/**
 * The red area behind a line card that is swiped away: its width follows the swipe (up to 200 dp),
 * and past 30% of the swipe it shows "Elimina". The area is clickable (it deletes) when
 * isSelectedOnly; otherwise its content sits at the end. (SwipeDeleteBackground.kt holds the
 * compiled body of this composable.)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeDeleteBackground(state: SwipeToDismissBoxState, isSelectedOnly: Boolean, onDelete: () -> Unit) {
    val progress = state.progress.coerceIn(0.0f, 1.0f)
    val spacing = LocalSpacing.current
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(progress).widthIn(max = 200.dp)
                .padding(spacing.contentPadding)
                .align(Alignment.CenterEnd)
                .clipToBounds(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(MaterialTheme.colorScheme.error, RoundedCornerShape(spacing.cornerRadius))
                    .padding(spacing.buttonPadding)
                    .clickable(enabled = isSelectedOnly, onClick = onDelete),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = if (!isSelectedOnly) Alignment.End else Alignment.Start,
            ) {
                if (progress > 0.3f) {
                    Text("Elimina", Modifier.padding(spacing.contentPadding), color = Color.White)
                }
            }
        }
    }
}

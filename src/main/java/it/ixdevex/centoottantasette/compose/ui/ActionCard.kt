package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.TextProvider

/**
 * A card with a title row (the title, and on the right a tappable label that runs
 * [labelRightAction]) above [extraContent].
 */
@Composable
fun ActionCard(
    modifier: Modifier = Modifier,
    title: TextProvider,
    titleStyle: TextStyle,
    labelRight: TextProvider,
    labelRightAction: () -> Unit,
    extraContent: @Composable () -> Unit
) {
    val context = LocalContext.current
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title.resolve(context), style = titleStyle, modifier = Modifier.weight(1f))
                Text(
                    labelRight.resolve(context),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable(onClick = labelRightAction).padding(start = 8.dp)
                )
            }
            extraContent()
        }
    }
}

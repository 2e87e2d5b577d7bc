package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dehaze
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import sh.calvin.reorderable.ReorderableScope
import theme.LocalSpacing

/**
 * One row of the reorderable shortcut list: the shortcut's icon and title (dimmed while the shortcut
 * is disabled) and, at the end, the handle that drags the row.
 */
@Composable
fun ShortcutSurfaceContent(shortcut: HomeShortcuts.Shortcut, dragHandleProvider: ReorderableScope) {
    val spacing = LocalSpacing.current
    val tint = if (shortcut.isEnabled) Color(0xFF011136) else Color(0xFFBDBDBD)
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.modalPadding, vertical = spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(shortcut.iconRes),
            contentDescription = null,
            modifier = Modifier.size(spacing.iconSize).alpha(if (shortcut.isEnabled) 1f else 0.4f),
            tint = tint,
        )
        Text(text = stringResource(shortcut.titleRes), color = tint, modifier = Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.Dehaze,
            contentDescription = null,
            modifier = with(dragHandleProvider) { Modifier.draggableHandle() },
            tint = Color(0xFF727272),
        )
    }
}

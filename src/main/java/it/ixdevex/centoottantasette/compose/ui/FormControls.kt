/*
 * Four composables build a horizontal row that pairs a label with a checkbox, an icon or a switch,
 * placed either before or after the label by a boolean flag. Each row centres its children
 * vertically and uses the same padding rule: the label gets `spacing` on the side facing its
 * companion and `LocalSpacing.current.outerGap` on the other side. The checkbox and switch rows
 * keep their own remembered checked state, update it on each toggle and then forward the new value
 * to `onCheckedChange`. An overload of `labeledSwitch` takes a nullable modifier and colours and a
 * Float gap, replaces nulls with `Modifier` and `SwitchDefaults.colors()`, converts the gap with
 * `.dp`, and passes its `position` argument as `fillWidth`.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalSpacing

/**
 * Shows a fixed "Ricordami" label with a checkbox. `showCheckbox` decides which side the checkbox
 * is on, not whether it appears: true puts it before the label and false puts it after, so exactly
 * one checkbox is always drawn. `checked` is read only when the state is first remembered. After
 * that, the box changes only through its own taps.
 */
@Composable
fun rememberMeCheckbox(
    modifier: Modifier,
    textStyle: TextStyle,
    colors: CheckboxColors,
    checked: Boolean,
    enabled: Boolean = true,
    showCheckbox: Boolean = true,
    spacing: Dp = LocalSpacing.current.controlGap,
    onCheckedChange: (Boolean) -> Unit
) {
    // Local copy of the checked state, updated before the caller is notified
    val checkedState = remember { mutableStateOf(checked) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both checkbox branches write the local state before calling the caller, so the box
        // redraws with the new value even if the caller ignores it.
        if (showCheckbox) Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onCheckedChange(it)
            },
            modifier = Modifier.size(LocalSpacing.current.checkboxSize),
            enabled = enabled,
            colors = colors,
        )
        // With showCheckbox = true the padding is start = spacing and end = outerGap. With false
        // it is the reverse, so `spacing` always sits between the label and the box. Weight 1 with
        // fill = false lets the label shrink to fit the space left by the box without being
        // stretched to fill it.
        Text(
            text = "Ricordami",
            modifier = Modifier
                .weight(1f, false)
                .padding(
                    start = if (showCheckbox) spacing else LocalSpacing.current.outerGap,
                    end = if (!showCheckbox) spacing else LocalSpacing.current.outerGap,
                ),
            style = textStyle
        )
        // This is the same checkbox, but in the trailing slot, reached only when showCheckbox is
        // false.
        if (!showCheckbox) Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onCheckedChange(it)
            },
            modifier = Modifier.size(LocalSpacing.current.checkboxSize),
            enabled = enabled,
            colors = colors,
        )
    }
}

/**
 * Works like `textIconRow`, but it takes an `AnnotatedString`, requires an explicit tint and
 * always uses fill = false, so the label never stretches across the row.
 */
@Composable
fun annotatedIconRow(
    modifier: Modifier,
    iconFirst: Boolean = true,
    text: AnnotatedString,
    icon: ImageVector,
    textStyle: TextStyle,
    spacing: Dp = LocalSpacing.current.controlGap,
    iconModifier: Modifier = Modifier,
    iconTint: Color,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Exactly one of the two icon branches runs, chosen by `iconFirst`.
        if (iconFirst) Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = iconModifier,
            tint = iconTint
        )
        // For iconFirst = true the padding comes out as start = spacing and end = outerGap, so the
        // icon is separated from the text by `spacing`.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f, false)
                .padding(
                    start = if (iconFirst) spacing else LocalSpacing.current.outerGap,
                    end = if (!iconFirst) spacing else LocalSpacing.current.outerGap,
                ),
            style = textStyle
        )
        if (!iconFirst) Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = iconModifier,
            tint = iconTint
        )
    }
}

/**
 * Like `annotatedIconRow`, except `fillWidth` is passed as the weight's fill flag. With true, the
 * label takes all the remaining width, which pushes a trailing icon to the row's end.
 */
@Composable
fun textIconRow(
    modifier: Modifier = Modifier,
    iconFirst: Boolean = true,
    text: String,
    icon: ImageVector,
    textStyle: TextStyle = TextStyle(),
    fillWidth: Boolean = false,
    spacing: Dp = LocalSpacing.current.controlGap,
    iconModifier: Modifier = Modifier,
    iconTint: Color = Color.Unspecified,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconFirst) Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = iconModifier,
            tint = iconTint
        )
        // The same padding rule applies: the gap next to the icon is `spacing`, and the outer side
        // is outerGap.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f, fillWidth)
                .padding(
                    start = if (iconFirst) spacing else LocalSpacing.current.outerGap,
                    end = if (!iconFirst) spacing else LocalSpacing.current.outerGap,
                ),
            style = textStyle
        )
        if (!iconFirst) Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = iconModifier,
            tint = iconTint
        )
    }
}

/**
 * Switch version of the same layout. Both switches are built with enabled = true.
 */
@Composable
fun labeledSwitch(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    textStyle: TextStyle,
    fillWidth: Boolean,
    colors: SwitchColors = SwitchDefaults.colors(),
    switchFirst: Boolean,
    spacing: Dp = LocalSpacing.current.controlGap,
    onCheckedChange: (Boolean) -> Unit
) {
    // Local copy of the checked state, updated before the caller is notified
    val checkedState = remember { mutableStateOf(checked) }
    // `checked` seeds the switch state only once. The two Switch branches below share this state.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch is laid out at `switchWidth` and then drawn at 70% size. The scale applies
        // when drawing, so the layout still reserves the full width. The offset then shifts the
        // drawn switch by `switchOffset`.
        if (switchFirst) Switch(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onCheckedChange(it)
            },
            modifier = Modifier
                .width(LocalSpacing.current.switchWidth)
                .scale(0.7f)
                .offset(x = LocalSpacing.current.switchOffset),
            enabled = true,
            colors = colors,
        )
        // When `switchFirst` is true, `spacing` separates the switch from the label, and the
        // label's far side gets outerGap.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f, fillWidth)
                .padding(
                    start = if (switchFirst) spacing else LocalSpacing.current.outerGap,
                    end = if (!switchFirst) spacing else LocalSpacing.current.outerGap,
                ),
            style = textStyle
        )
        // This trailing switch uses the negated offset, so its shift is the mirror of the leading
        // switch's shift.
        if (!switchFirst) Switch(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onCheckedChange(it)
            },
            modifier = Modifier
                .width(LocalSpacing.current.switchWidth)
                .scale(0.7f)
                .offset(x = -LocalSpacing.current.switchOffset),
            enabled = true,
            colors = colors,
        )
    }
}

/**
 * The switch row as the settings screens call it: the label in the text's slot, position in
 * fillWidth's, the gap in dp as a number. A null modifier or colours take the defaults.
 */
@Composable
fun labeledSwitch(
    modifier: Modifier?,
    label: String,
    checked: Boolean,
    textStyle: TextStyle,
    position: Boolean,
    colors: SwitchColors?,
    switchFirst: Boolean,
    spacing: Float,
    onCheckedChange: (Boolean) -> Unit
) = labeledSwitch(
    modifier ?: Modifier,
    label,
    checked,
    textStyle,
    position,
    colors ?: SwitchDefaults.colors(),
    switchFirst,
    spacing.dp,
    onCheckedChange
)

/*
 * Wraps Material3 TextField in two single-line variants that hold their own text and forward every
 * edit to onValueChange. The label switches to activeStyle while the field is focused or holds
 * text, and to inactiveStyle otherwise. The first variant masks input as a password, and a
 * trailing button toggles the mask. The second takes its keyboard type from the count parameter
 * and shows the text unmasked. Both start empty and keep their state with remember, so the caller
 * cannot preset the text and the state is lost when the activity is recreated.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import theme.LocalAppTypography

/**
 * Input is masked by default, since isPasswordVisible starts false, and the keyboard is always the
 * password type.
 */
@Composable
fun EditableTextField(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalAppTypography.current.body.regular,
    hint: String,
    activeStyle: TextStyle = LocalAppTypography.current.label.medium,
    inactiveStyle: TextStyle = LocalAppTypography.current.body.regular,
    colors: TextFieldColors,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // The text lives here, so the field shows what was typed whatever the caller does with
    // onValueChange.
    val text = remember { mutableStateOf("") }
    // Updated from onFocusChanged. For example, a focused empty field and an unfocused non-empty
    // field both get activeStyle.
    val isFocused = remember { mutableStateOf(false) }
    // Reset to masked whenever this call leaves composition and comes back.
    val isPasswordVisible = remember { mutableStateOf(false) }

    // onValueChange stores the new text before calling the caller's lambda, so the field still
    // updates if that lambda does nothing.
    TextField(
        enabled = enabled,
        value = text.value,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused.value = it.isFocused },
        onValueChange = {
            text.value = it
            onValueChange(it)
        },
        textStyle = textStyle,
        label = {
            Text(
                text = hint,
                style = if (isFocused.value || text.value.isNotEmpty()) activeStyle else inactiveStyle
            )
        },
        trailingIcon = {
            // Toggles between masked and plain password text
            IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
                // The same lock icon appears in both modes, and only visualTransformation reflects
                // the toggle.
                Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
            }
        },
        visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        singleLine = true,
        colors = colors,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password
        )
    )
}

/**
 * count is passed straight through as the keyboard type. There is no trailing icon and no visual
 * transformation.
 */
@Composable
fun EditableTextFieldSized(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalAppTypography.current.body.regular,
    hint: String,
    activeStyle: TextStyle = LocalAppTypography.current.label.medium,
    inactiveStyle: TextStyle = LocalAppTypography.current.body.regular,
    count: KeyboardType,
    colors: TextFieldColors,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // As in EditableTextField, typed text is kept here and forwarded, starting from an empty
    // string.
    val text = remember { mutableStateOf("") }
    val isFocused = remember { mutableStateOf(false) }

    // Same wiring and label rule as EditableTextField, minus the password toggle and masking.
    TextField(
        enabled = enabled,
        value = text.value,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused.value = it.isFocused },
        onValueChange = {
            text.value = it
            onValueChange(it)
        },
        textStyle = textStyle,
        label = {
            Text(
                text = hint,
                style = if (isFocused.value || text.value.isNotEmpty()) activeStyle else inactiveStyle
            )
        },
        singleLine = true,
        colors = colors,
        keyboardOptions = KeyboardOptions(
            keyboardType = count
        )
    )
}

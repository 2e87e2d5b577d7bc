package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography

/**
 * The "Altre linee" item of the line list: its title and a one-line search field bound to [query].
 * The keyboard's search action hides the keyboard and clears the focus.
 */
@Composable
fun LineSearchField(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    query: MutableState<String>
) {
    Text(
        text = "Altre linee",
        modifier = Modifier.padding(start = 16.dp),
        style = LocalAppTypography.current.title.small()
    )
    Column(modifier = Modifier.padding(horizontal = 16.dp).clip(RoundedCornerShape(20))) {
        // One interaction source for this item, shared by the field and its decoration.
        val interactionSource = remember { MutableInteractionSource() }
        val decoration = remember(interactionSource, query) { SearchInnerTextFieldContent(interactionSource, query) }
        BasicTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth(),
            readOnly = false,
            textStyle = LocalAppTypography.current.body.regular,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                keyboardController?.hide()
                focusManager.clearFocus()
            }),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                decoration.invoke(innerTextField, currentComposer, 0)
            }
        )
    }
    Spacer(Modifier.height(8.dp))
}

/** The search field's fixed slots: the "Cerca" placeholder and the search icon before the text. */
object SearchFieldSingletons {
    val placeholder: @Composable () -> Unit = { Text("Cerca") }
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Search, contentDescription = null) }
}

/*
 * Decoration lambda for the search field: it receives the inner text field as its first argument
 * and wraps it in the Material 3 TextField decoration box. The box gets the current search text,
 * the shared placeholder and leading icon, white containers, transparent indicators and a 12 dp
 * start padding. The body is skipped when the inner text field instance is unchanged and no
 * recomposition is forced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

class SearchInnerTextFieldContent(
    val interactionSource: MutableInteractionSource,
    val searchText: MutableState<*>
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val innerTextField = p1 as kotlin.Function2<*, *, *>
        val composer = p2 as androidx.compose.runtime.Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            // The inner field's change bits are set to 4 if its instance differs from the last
            // pass, and to 2 if it is the same.
            changed = changed or if (composer.changedInstance(innerTextField)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val defaults = TextFieldDefaults
            // The state is read during composition, so typing recomposes this lambda; the cast
            // assumes the state holds a String.
            val value = searchText.value as String
            val accentColor = Color.White
            val contentColor = Color.Transparent
            // Read inside the composable lambda below (one argument each): containers white,
            // indicator lines transparent, the cursor blue.
            (@Composable {
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = accentColor, unfocusedContainerColor = accentColor, cursorColor = Color(4279592384L),
                focusedIndicatorColor = contentColor, unfocusedIndicatorColor = contentColor
            )
            // 12 at the start; top and bottom keep their default 0.
            val fieldPadding = 12f
            val contentPadding = PaddingValues(start = fieldPadding.dp, end = 0.0f.dp)
            // The two true arguments are enabled and singleLine. The interaction source is passed
            // so that focus changes switch between the focused and unfocused colors.
            defaults.DecorationBox(
                value, innerTextField as @Composable () -> Unit, true, true, VisualTransformation.None, interactionSource, label = null,
                placeholder = SearchFieldSingletons.placeholder, leadingIcon = SearchFieldSingletons.leadingIcon, trailingIcon = null, colors = colors, contentPadding = contentPadding
            )
            } as Function2<Composer, Int, Any?>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}

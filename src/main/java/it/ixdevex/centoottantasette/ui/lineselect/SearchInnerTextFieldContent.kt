package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.interaction.k_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.k6
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableState as q1_2
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.text.input.j0_2

/**
 * Builds the inner decoration of the search field from the shared interaction source and the
 * current searchText value.
 */
class SearchInnerTextFieldContent(
    val interactionSource: k_2,
    val searchText: q1_2<*>
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val innerTextField = p1 as kotlin.Function2<*, *, *>
        val composer = p2 as androidx.compose.runtime.Composer
        var changed = p3 as Int
        // 4 means innerTextField changed and 2 means it did not. This is needed only when bits 0x6
        // arrive unset.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changedInstance(innerTextField)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val defaults = k6.a
            val value = searchText.getValue() as String
            val accentColor = g0_2.d
            val contentColor = g0_2.g
            val colors = k6.c(
                0L, 0L, accentColor, accentColor, androidx.collection.c_2.i(4279592384L), contentColor, contentColor, 0L, 0L,
                composer, 2147477199
            )
            // The same 12 goes into the first two padding arguments.
            val fieldPadding = 12f
            val contentPadding = w1_2.b(fieldPadding, fieldPadding, 0.0f, 10)
            defaults.b(
                value, innerTextField, true, true, j0_2.a_2.a, interactionSource, null,
                SearchFieldSingletons.placeholder, SearchFieldSingletons.leadingIcon, null, colors, contentPadding, null, composer,
                ((changed shl 3) and 0x70) or 0x6036d80, 102236166, 162496
            )
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}

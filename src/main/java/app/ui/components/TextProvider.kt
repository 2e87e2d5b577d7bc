/*
 * Wraps either a string resource id, held as Failure, or a literal string, held as Success, and
 * turns it into text for a given Context.
 */
package app.ui.components

import android.content.Context
import androidx.annotation.StringRes
import functional.Either
import it.ixdevex.centoottantasette.R

data class TextProvider(val text: Either<Int, String>) {

    constructor(@StringRes stringRes: Int) : this(Either.Failure(stringRes))
    constructor(stringText: String) : this(Either.Success(stringText))

    fun resolve(context: Context): String = when (text) {
        is Either.Failure -> context.getString(text.value)
        is Either.Success -> text.value
    }

    /** Same as resolve. */
    fun asString(context: Context): String = resolve(context)

    companion object {
        // EMPTY resolves through the R.string.empty resource, so it needs a Context like any
        // resource-backed value.
        val EMPTY = TextProvider(R.string.empty)
    }
}

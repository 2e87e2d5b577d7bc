/*
 * Wraps either a string resource id (Left) or literal text (Right), so text can be resolved later,
 * once a Context is available. Equality and hashing delegate to the wrapped Either, so two
 * providers match only if they hold equal ids or equal strings.
 */
package it.ixdevex.centoottantasette.ui.base

import android.content.Context
import arrow.core.Either
import arrow.core.getOrHandle

class TextProvider private constructor(text: Either<Int, String>) {

    constructor(id: Int) : this(Either.left(id))
    constructor(stringText: String) : this(Either.right(stringText))

    /**
     * A literal string is returned as is, and only an id goes through context.getString.
     */
    fun getString(context: Context): String = text.getOrHandle { id ->
        context.getString(id)
    }

    val text = text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextProvider) return false
        if (!text.equals(other.text)) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "TextProvider(text=$text)"
    }
}

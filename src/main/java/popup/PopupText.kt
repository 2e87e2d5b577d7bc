package popup

import androidx.annotation.StringRes
import app.ui.components.TextProvider

/** A popup's text: a string resource or a plain string. */
class PopupText private constructor(val provider: TextProvider) {
    constructor(@StringRes resId: Int) : this(TextProvider(resId))
    constructor(text: String) : this(TextProvider(text))
}

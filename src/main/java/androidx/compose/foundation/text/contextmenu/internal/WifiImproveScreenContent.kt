/*
 * Shows the content of a WifiImproveFragment inside its ComposeView. When the composer does not
 * skip, the fragment's generalApiRepository and the view's context are passed to composeContent.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment

// Several composable lambdas merged into one class; [tag] selects the body to run.
class WifiImproveScreenContent(
    @JvmField val tag: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * This constructor reorders its arguments into the primary one, and its Int second parameter
     * is not stored.
     */
    constructor(firstArg: Any?, unusedFlags: Int, tag: Int, secondArg: Any?) : this(tag, firstArg, secondArg)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Every tag value takes the else branch, so firstArg must be a WifiImproveFragment and
        // secondArg a ComposeView, or the casts throw.
        when (tag) {
            else -> { // kind 2, the only kind left that the tree constructs
                val fragment = firstArg as WifiImproveFragment
                val view: View = secondArg as ComposeView
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val repository = fragment.generalApiRepository
                    // The context is read from the ComposeView each time the body runs.
                    val context = view.context
                    (@Composable { fragment.composeContent(repository, context) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

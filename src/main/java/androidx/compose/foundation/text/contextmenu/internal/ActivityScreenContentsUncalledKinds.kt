package androidx.compose.foundation.text.contextmenu.internal

import androidx.compose.foundation.TicketAndGuideActions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.adapters.TestVeloxViewModelFactory
import app.helpers.ModifierExtensionsKt
import app.wifi.detail.ComposeItem
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.FwaIndoorTutorialKt
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxScaffoldKt
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import it.ixdevex.centoottantasette.ui.startup.guide.GuideKt
import app.ui.ScreenContent
import app.theme.FontSizes
import app.theme.SpacingTokens
import app.theme.ThemeProvider

/**
 * Kinds of ActivityScreenContents that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ActivityScreenContentsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val data = arg as l1.d_2
                val composer = obj as Composer
                obj2 as Int
                composer.startReplaceGroup(666084174)
                val label = data.b
                composer.endReplaceGroup()
                return label
            }
            2 -> {
                val item = arg as ComposeItem
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    item.content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val tab = arg as String
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.C(1 and changed, (changed and 3) != 2)) {
                    // Only the exact string "tutorial_fwa_page" renders the tutorial. Any other
                    // tab renders nothing.
                    if (tab == "tutorial_fwa_page") {
                        composer.startReplaceGroup(-1247326916)
                        FwaIndoorTutorialKt.TutorialContent(null, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-12389360)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        else -> null
    }
}

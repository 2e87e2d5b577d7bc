package com.google.firebase.sessions

import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.ui.settings.GuideActivity

/**
 * Merged app lambda, selected by [kind] on the captured [context]; only the kinds that the tree builds are
 * here.
 */
class GuideButtonAction(@JvmField val context: Any?, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // The login choice's help button opens the app's guide, as the settings menu's guide entry does.
            1 -> {
                val context = context as Context
                context.startActivity(Intent(context, GuideActivity::class.java))
            }
            else -> throw IllegalArgumentException("GuideButtonAction kind $kind")
        }
    }
}

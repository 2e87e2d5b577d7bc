package com.google.firebase.sessions

import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.ui.settings.GuideActivity

/**
 * Merged app lambda, selected by [c] on the captured [e]; only the kinds that the tree builds are
 * here.
 */
class n_2(@JvmField val e: Any?, @JvmField val c: Int) : () -> Unit {

    override fun invoke() {
        when (c) {
            // The login choice's help button opens the app's guide, as the settings menu's guide entry does.
            1 -> {
                val context = e as Context
                context.startActivity(Intent(context, GuideActivity::class.java))
            }
            else -> throw IllegalArgumentException("n_2 kind $c")
        }
    }
}

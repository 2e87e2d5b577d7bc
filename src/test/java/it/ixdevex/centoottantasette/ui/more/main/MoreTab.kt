package it.ixdevex.centoottantasette.ui.more.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import backend.BackEndStandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer

/** Test helper: a logged-in consumer's (or business customer's) main screen with its More tab tapped, and the rows a user taps there. */
object MoreTab {
    fun open(backEnd: BackEndStandIn = StandIn.pointAppAt(), business: Boolean = false): MainActivity {
        ShadowChoreographer.setPaused(true)
        ModemStateStore.userState.set(User(userName = "mario.rossi", profile = User.Profile(User.Profile.Type.Full, false), isBusiness = business))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_more).performClick()
        ModemHome.idle(1000)
        return main
    }

    /** Taps the clickable row of the screen that shows [text]. */
    fun tap(main: MainActivity, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(main.findViewById(R.id.container))!!
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        ModemHome.idle(1000)
    }
}

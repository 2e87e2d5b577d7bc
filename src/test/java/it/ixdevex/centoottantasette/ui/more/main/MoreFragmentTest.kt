package it.ixdevex.centoottantasette.ui.more.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The More tab's entries as a logged-in consumer taps them: a single sign-on link, a companion app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class MoreFragmentTest {
    @Test
    fun entriesOpenTheSingleSignOnLinkAndTheCompanionApp() {
        ShadowChoreographer.setPaused(true)
        val backEnd = StandIn.pointAppAt()
        ModemStateStore.userState.set(User(userName = "mario.rossi", profile = User.Profile(User.Profile.Type.Full, false)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_more).performClick()
        ModemHome.idle(1000)
        fun row(text: Int): View {
            fun find(v: View): View? = if (v is TextView && v.text == main.getString(text)) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v = find(main.findViewById(R.id.more_rv))!!
            while (!v.isClickable) v = v.parent as View
            return v
        }
        while (shadowOf(main).nextStartedActivity != null) Unit
        row(R.string.more_menu_services_we_tim_item).performClick()
        ModemHome.idle(5000) { shadowOf(main).peekNextStartedActivity() != null }
        val web = shadowOf(main).nextStartedActivity
        assertTrue(web.dataString!!.endsWith("token=" + backEnd.issuedTokens.last()))
        row(R.string.more_menu_services_app_mytim_item).performClick()
        assertEquals("market://details?id=it.ixdevex.centodiciannove", shadowOf(main).nextStartedActivity.dataString)
    }
}

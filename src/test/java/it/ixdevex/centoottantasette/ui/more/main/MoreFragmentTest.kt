package it.ixdevex.centoottantasette.ui.more.main

import app.api.StandIn
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.model.config.response.GuideAssistenzaLinks
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The More tab's entries as a logged-in user taps them: a single sign-on link, a companion app, the business guides. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class MoreFragmentTest {
    @Test
    fun entriesOpenTheSingleSignOnLinkAndTheCompanionApp() {
        val backEnd = StandIn.pointAppAt()
        val main = MoreTab.open(backEnd)
        while (shadowOf(main).nextStartedActivity != null) Unit
        MoreTab.tap(main, main.getString(R.string.more_menu_services_we_tim_item))
        ModemHome.idle(5000) { shadowOf(main).peekNextStartedActivity() != null }
        val web = shadowOf(main).nextStartedActivity
        assertTrue(web.dataString!!.endsWith("token=" + backEnd.issuedTokens.last()))
        MoreTab.tap(main, main.getString(R.string.more_menu_services_app_mytim_item))
        assertEquals("market://details?id=it.ixdevex.centodiciannove", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun mailAndShopsRowsOpenTheConfigsPages() {
        val backEnd = StandIn.pointAppAt()
        val main = MoreTab.open(backEnd)
        while (shadowOf(main).nextStartedActivity != null) Unit
        MoreTab.tap(main, main.getString(R.string.more_menu_services_tim_mail_item))
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("${backEnd.baseUrl}content/mail?user="))
        MoreTab.tap(main, main.getString(R.string.more_menu_shops_item))
        assertEquals("${backEnd.baseUrl}content/negozi", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun businessAssistanceRowListsTheConfigsBusinessGuidesAndOpensOne() {
        val backEnd = StandIn.pointAppAt()
        val main = MoreTab.open(backEnd, business = true)
        while (shadowOf(main).nextStartedActivity != null) Unit
        MoreTab.tap(main, main.getString(R.string.more_menu_assistance_business_item))
        ModemHome.resumeComposeFrames()
        ModemHome.idle(5000) { ModemHome.texts(main).any { "Assistenza Acme Pro" in it } }
        ModemHome.tap(main, "Assistenza Acme Pro")
        assertEquals("${backEnd.baseUrl}content/assistenza-bu", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun theConfigsAssistanceGuidesTravelAsSerializableWithTheirLinks() {
        val guides = DataUtils.parseEscapedXml("<guideAssistenzaLinks><item name=\"guidaSospc\" label=\"doctorTIM\">https://example.org/sospc</item></guideAssistenzaLinks>", GuideAssistenzaLinks::class)
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).use { out -> out.writeObject(guides) } }.toByteArray()
        val read = java.io.ObjectInputStream(bytes.inputStream()).readObject() as GuideAssistenzaLinks
        assertEquals("https://example.org/sospc", read.getDoctorTIMLink()?.link)
    }
}

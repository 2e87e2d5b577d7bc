package it.ixdevex.centoottantasette.model.config.response

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.simpleframework.xml.core.Persister

class MultipleFaultsTest {
    private fun parse(xml: String) = Persister().read(MultipleFaults::class.java, xml)

    @Test
    fun configSectionGivesFaultCodesAndMessages() {
        val faults = parse(
            """<guastiPlurimi><gestionePlurimiChiamataAvvisi>true</gestionePlurimiChiamataAvvisi>
              <guastoInternet>adsl,fibra,</guastoInternet><item name="titolo">Guasto in zona</item>
              <unknown>skipped</unknown></guastiPlurimi>"""
        )
        assertEquals(true, faults.EnableMultipleFaults)
        assertEquals(setOf("ADSL", "FIBRA"), faults.GetInternetFaultsType().keys)
        assertEquals("Guasto in zona", faults.Msg["titolo"])
        assertNull(faults.MailFaults)
    }

    @Test
    fun absentFaultTypesGiveNoKeys() {
        assertEquals(emptySet<String>(), parse("<guastiPlurimi/>").GetPhoneFaultsType().keys)
    }
}

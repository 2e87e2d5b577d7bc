package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.ticket.AssistanceItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketOpenViewModelTest {
    private val backEnd = StandIn.server

    @Test
    fun faultTicketReachesAperturaticketAndStandsInTheList() {
        backEnd.tickets.clear() // the shared back end keeps the earlier tests' tickets
        StandIn.pointAppAt(backEnd)
        val graph = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent
        val gw = graph.gwRepositoryProvider.get()
        val user = (gw.getLines(true).blockingGet() as functional.Either.Success).value
        ModemStateStore.lineState.set(ModemLine.from(user.lines.first()))

        val vm = TicketOpenViewModel.Factory(graph.modemRepositoryProvider.get(), gw, TicketType(TicketType.Type.FAULT))
            .create(TicketOpenViewModel::class.java)
        val form = (vm.eventSubject.blockingFirst() as TicketOpenViewModel.TicketOpenEvent.Show).viewList
            .filterIsInstance<AssistanceItem.OpenTicketItem>().single()
        form.onConfirm(form.data.copy(phone = "3331234567"))
        vm.openTicket()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val line = user.lines.first().fullNumber
        assertEquals(line, backEnd.tickets.single().msisdn)
        val listed = gw.getTicketList(line).blockingGet().ticketList
        assertEquals(backEnd.tickets.single().id, listed.single().idEtt)
    }

    @Test
    fun aBadPhoneStopsTheTicketWithThePhoneErrorEvenWhenTheEmailIsBadToo() {
        StandIn.pointAppAt(backEnd) // signed in: the gateway lists the lines only with a live token
        val graph = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent
        val gw = graph.gwRepositoryProvider.get()
        val user = (gw.getLines(true).blockingGet() as functional.Either.Success).value
        ModemStateStore.lineState.set(ModemLine.from(user.lines.first()))
        val vm = TicketOpenViewModel.Factory(graph.modemRepositoryProvider.get(), gw, TicketType(TicketType.Type.SOSPC))
            .create(TicketOpenViewModel::class.java)
        val form = (vm.eventSubject.blockingFirst() as TicketOpenViewModel.TicketOpenEvent.Show).viewList
            .filterIsInstance<AssistanceItem.OpenTicketItem>().single()
        form.onConfirm(form.data.copy(phone = "12ab", email = "no-mail"))
        var shown: Any? = null
        vm.popupStateLegacy.subscribe { shown = it.popup }

        assertEquals(null, vm.buildConfirmationMessages())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Popup.single(R.string.assistance_ticket_open_customer_phone_error), shown)
    }
}

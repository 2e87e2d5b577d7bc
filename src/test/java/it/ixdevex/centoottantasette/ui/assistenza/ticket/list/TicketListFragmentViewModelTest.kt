package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.ticket.AssistanceItem
import backend.BackEndStandIn
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketListFragmentViewModelTest {
    @Test
    fun listsTheGatewayTicketsOfTheSelectedLineNewestFirst() {
        val backEnd = StandIn.server
        StandIn.pointAppAt(backEnd)
        val gw = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent.gwRepositoryProvider.get()
        val line = (gw.getLines(true).blockingGet() as Either.Success).value.lines.first()
        backEnd.tickets.clear()
        backEnd.tickets += BackEndStandIn.Ticket("TT1", line.fullNumber, "GUASTO", "01/02/2026 09:00")
        backEnd.tickets += BackEndStandIn.Ticket("TT2", line.fullNumber, "GUASTO", "03/02/2026 09:00")
        ModemStateStore.lineState.set(ModemLine.from(line))

        val vm = TicketListFragmentViewModel.ViewModelFactory(gw).create(TicketListFragmentViewModel::class.java)
        val shown = { (vm.stateSubject.value as? TicketListFragmentViewModel.UiState.Show)?.viewList.orEmpty() }
        for (i in 0..100) { shadowOf(Looper.getMainLooper()).idle(); if (shown().isNotEmpty()) break; Thread.sleep(100) }
        assertEquals(listOf("TT2", "TT1"), shown().map { (it as AssistanceItem.TicketItem).ticket.idEtt })
    }

    @Test
    fun aFailedTicketRequestStillLetsTheNextLinesTicketsLoad() {
        val backEnd = StandIn.server
        StandIn.pointAppAt(backEnd)
        val gw = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent.gwRepositoryProvider.get()
        val lines = (gw.getLines(true).blockingGet() as Either.Success).value.lines
        backEnd.tickets.clear()
        backEnd.tickets += BackEndStandIn.Ticket("TT3", lines[1].fullNumber, "GUASTO", "01/02/2026 09:00")
        ModemStateStore.lineState.set(ModemLine.from(lines[0]))

        // The first line's request fails (the session has expired): the empty list shows
        backEnd.sessionLifetimeMs = 0
        val vm = TicketListFragmentViewModel.ViewModelFactory(gw).create(TicketListFragmentViewModel::class.java)
        val shown = { (vm.stateSubject.value as? TicketListFragmentViewModel.UiState.Show)?.viewList.orEmpty() }
        try {
            for (i in 0..100) { shadowOf(Looper.getMainLooper()).idle(); if (shown().isNotEmpty()) break; Thread.sleep(100) }
        } finally {
            backEnd.sessionLifetimeMs = Long.MAX_VALUE
        }
        // The user picks the second line: its tickets load
        ModemStateStore.lineState.set(ModemLine.from(lines[1]))
        val tickets = { shown().filterIsInstance<AssistanceItem.TicketItem>().map { it.ticket.idEtt } }
        for (i in 0..100) { shadowOf(Looper.getMainLooper()).idle(); if (tickets().isNotEmpty()) break; Thread.sleep(100) }
        assertEquals(listOf("TT3"), tickets())
    }
}

package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import app.shared.core.ui.main.support.ticketlist.TicketAdapter
import app.shared.core.ui.main.support.ticketlist.TicketListScope
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent

// Builds a ticket item from the parameters of an HDA event
internal val TicketListScope.ticketListFoldLambda: HdaSendEvent.() -> TicketAdapter.Item.TicketItemModel
    get() = {
        TicketAdapter.Item.TicketItemModel(
            headerCli = cli,
            showHeader = true,
            collaudo = holder.viewModel.findParamValue(hdaResponse?.params, "collaudo"),
            revoca = holder.viewModel.findParamValue(hdaResponse?.params, "revoca"),
            sollecito = holder.viewModel.findParamValue(hdaResponse?.params, "sollecito"),
            suggerimento = holder.viewModel.findParamValue(hdaResponse?.params, "suggerimento")
        )
    }

/*
 * Runs one no-argument action chosen by kind on target, cast to what that kind expects. Kind 6
 * builds and returns a fault ticket screen for the TIMVISION category from the line assistance
 * status. Kind 9 records that the agreement was accepted and then shows the loading screen. Any
 * other kind turns on the fingerprint option of the startup loading view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen
import it.ixdevex.centoottantasette.ui.startup.StartupActivityViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel

class StartupAndTicketActions(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {

            6 -> with(target as LineAssistanceStatus) {
                val type: CreateTicketFragment.Companion.TicketType.Type =
                    CreateTicketFragment.Companion.TicketType.Type.FAULT
                val category: LineAssistanceStatus.Type = LineAssistanceStatus.Type.TIMVISION
                val typeStatus: LineAssistanceStatus.TypeStatus? =
                    typeStatusMap[category]
                // A missing map entry or a null fault message yields an empty message, so a ticket
                // screen is still created.
                val messageFault: String = typeStatus?.messageFault ?: ""
                return CreateTicketFragment.Companion.newInstance(
                    CreateTicketFragment.Companion.TicketType(
                        type,
                        category,
                        messageFault,
                    )
                )
            }


            9 -> with(target as StartupActivityViewModel) {
                // Stored before the screen switch, so the preference is already true when the
                // loading screen appears.
                prefs.hasAcceptedAgreement = true
                setScreen(StartupActivityViewModel.Screens.LoadingScreen(true))
            }


            else -> with (target as StartupLoadingViewModel) { // kind 11, the only kind left that the tree constructs
                onFingerprintToggled(true)
            }




        }

        return Unit
    }
}

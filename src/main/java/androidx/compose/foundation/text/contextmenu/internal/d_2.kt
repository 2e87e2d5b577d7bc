package androidx.compose.foundation.text.contextmenu.internal

import android.location.LocationManager
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaBusinessFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemViewModelFactory
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen
import it.ixdevex.centoottantasette.ui.startup.StartupActivityViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

/**
 * Returns a value chosen by kind. Branches that only perform an action end by returning Unit.
 */
class d_2(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    // Kinds 0-4 and 13 were the libraries' own lambdas (Compose, coil, navigation), which only their
    // copies called; they are not here.
    override fun invoke(): Any? {
        when (kind) {
            5 -> with(target as AssistenzaBusinessFragment) {
                val context = requireContext()
                WebViewActivity.start(context, "doctorTIM BUSINESS", sosPcValue)
            }
            6 -> with(target as LineAssistanceStatus) {
                val type: CreateTicketFragment.Companion.TicketType.Type =
                    CreateTicketFragment.Companion.TicketType.Type.FAULT
                val category: LineAssistanceStatus.Type = LineAssistanceStatus.Type.TIMVISION
                val typeStatus: LineAssistanceStatus.TypeStatus? =
                    typeStatusMap[category]
                // If the map has no entry for the category, or it has no messageFault, the ticket
                // gets an empty message.
                val messageFault: String = typeStatus?.messageFault ?: ""
                return CreateTicketFragment.Companion.newInstance(
                    CreateTicketFragment.Companion.TicketType(
                        type,
                        category,
                        messageFault,
                    )
                )
            }

            7 -> with(target as MainActivity) {
                return getSystemService("location") as LocationManager
            }
            8 -> with(target as InfoModemFragment) {
                return InfoModemViewModelFactory(modemRepository, appString, gwRepository)
            }

            9 -> with(target as StartupActivityViewModel) {
                prefs.hasAcceptedAgreement = true
                setScreen(StartupActivityViewModel.Screen.LoadingScreen(true))
            }

            // Returns the list size as an Int boxed in Any.
            10 -> return (target as List<*>).size

            11 -> with (target as StartupLoadingViewModel) {
                onFingerprintToggled(true)
            }

           12 -> with (target as Function1<String, Unit>) {
                val wiFiModemDeepLinkRoute: String = "myapp://repeaterwizard/modem/wifi"
                this.invoke(wiFiModemDeepLinkRoute)
            }

            else -> (target as androidx.navigation.NavHostController).navigate(SettingsScreen.PRIVACY.route)
        }

        return Unit
    }
}

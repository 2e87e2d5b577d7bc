package androidx.compose.foundation.text.contextmenu.internal

import android.location.LocationManager
import androidx.compose.material3.internal.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.t0_2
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
 * Kinds of StartupAndTicketActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object StartupAndTicketActionsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            1 -> {
                (target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode).manager.copy(true)

                return true
            }
            2 -> return (target as b_2.b).let { fraction ->
                g3.f_2(
                    al.b_2.z(
                        b_2.f,
                        b_2.g,
                        fraction.invoke()
                    )
                )
            }
            // Collects the lists returned by every function in d into one list, then replaces d
            // with an empty list. Each function is therefore read once, and a second call returns
            // an empty list until d is filled again.
            3 -> with(target as coil3.c_2) {
                val newData = ArrayList<Any?>()
                for (x in d) {
                    newData.addAll(x.invoke() as List<*>)
                }

                // create new empty list to clear the current list data
                d = emptyList()

                return newData
            }
            4 -> with(target as h1.i) {
                // Passes the negation of Z0, so each call reverses the current value.
                a1.invoke(!Z0)
            }
            5 -> with(target as AssistenzaBusinessFragment) {
                val context = requireContext()
                WebViewActivity.start(context, "doctorTIM BUSINESS", sosPcValue)
            }
            7 -> with(target as MainActivity) {
                return getSystemService("location") as LocationManager
            }
            8 -> with(target as InfoModemFragment) {
                return InfoModemViewModelFactory(modemRepository, appString, gwRepository)
            }
            // Returns the list size as an Int boxed in Any.
            10 -> return (target as List<*>).size
            // Both checks run before the SavedStateHandle is read. The entry must already be on
            // the back stack and must not be destroyed; otherwise IllegalStateException is thrown.
            13 -> {
                val entryImpl = (target as p5.f_2).Q
                if (!entryImpl.i) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryImpl.j.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                return (t0_2.b_2.a(entryImpl.a, entryImpl.m.value as t0_2.c_2, 4)
                    .a(r5.b_2.a_2::class) as r5.b_2.a_2).b
            }
        // From StartupAndTicketActions, moved here later (unchanged): 0, 12, the else kind.
            0 -> return (target as androidx.compose.foundation.text.contextmenu.provider.f_2).data()
           12 -> with (target as Function1<String, Unit>) {
                val wiFiModemDeepLinkRoute: String = "myapp://repeaterwizard/modem/wifi"
                this.invoke(wiFiModemDeepLinkRoute)
            }
            99 /* the else kind */ -> (target as androidx.navigation.NavController).navigate(SettingsScreen.PRIVACY.route)
        else -> null
    }
}

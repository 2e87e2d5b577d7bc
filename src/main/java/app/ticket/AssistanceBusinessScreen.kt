/*
 * Draws the business assistance screen in Compose: a status area chosen from the view model's
 * AssistanceState, followed by two fixed cards. Each new value of uiState recomposes the status
 * area, while the cards are the same in every state. Taps on the first card go to the hosting
 * FragmentOpener, and taps on the second go to the doctorTimBusiness callback passed by the
 * caller.
 */
package app.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.helpers.fillMaxHeightApi35
import app.theme.LocalSpacing
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.InfoCardWithTitle
import it.ixdevex.centoottantasette.ui.FragmentOpener
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel.AssistanceState as UiState

@Composable
fun AssistanceBusinessScreen(
    viewModel: AssistanceBusinessViewModel,
    doctorTimBusiness: () -> Unit
) {
    // The composition's context must implement FragmentOpener, otherwise this cast throws
    // ClassCastException on the first composition.
    val context = LocalContext.current as FragmentOpener
    // The flow is collected only while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The when inside binds state to s because a delegated property cannot be smart-cast. It
    // handles all four states: LoggedIn gets the full assistance view, and the other three each
    // get a title and description panel with their own string pair.
    Column(
        modifier  = Modifier
            .fillMaxHeightApi35()
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start
    ) {
        // ── Stato utente e linea ───────────────────────────────────────────
        when (val s = state) {
            is UiState.LoggedOut  -> showLineStatusPanel(
                R.string.assistance_home_line_not_authenticated_title,
                R.string.assistance_home_line_not_authenticated_desc,
            )
            is UiState.Loading -> showLineStatusPanel(
                R.string.assistance_home_no_line_title,
                R.string.assistance_home_no_line_desc,
            )
            is UiState.Idle       -> showLineStatusPanel(
                R.string.assistance_home_not_logged_title,
                R.string.assistance_home_not_logged_desc,
            )
            is UiState.LoggedIn  -> showAssistanceScreen(state = s)
        }

        // ── Card di assistenza ────────────────────────────────────────────────
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Keeps 16dp between the status area and the first card, whichever state is shown
            // above.
            Spacer(modifier = Modifier.height(16.dp))

            // Both cards take their width from LocalSpacing's cardWidth, so they share the same
            // width.
            InfoCardWithTitle(
                modifier = Modifier
                    .width(LocalSpacing.current.cardWidth),
                title = "Assistenza TIM BUSINESS",
                titleLabel = "Segnala un guasto e consulta le guide di Assistenza Tecnica",
                startIconCodePoint = R.drawable.ic_altro_guide,
                onClick = { context.openAssistanceTimBusiness() },
                arrow = true
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Unlike the first card, this one calls the lambda passed in rather than the
            // FragmentOpener, so the caller decides where the tap leads.
            InfoCardWithTitle(
                modifier = Modifier
                    .width(LocalSpacing.current.cardWidth),
                title = "doctorTIM BUSINESS",
                titleLabel = "Il servizio di Assistenza Tecnica a pagamento dedicato ai clienti TIM BUSINESS",
                startIconCodePoint = R.drawable.ic_doctor_tim,
                onClick = { doctorTimBusiness() },
                arrow = true
            )

        }
    }
}

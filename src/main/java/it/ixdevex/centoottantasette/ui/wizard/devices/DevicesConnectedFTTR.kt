package it.ixdevex.centoottantasette.ui.wizard.devices

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.wizard.WizardDevicesView
import it.ixdevex.centoottantasette.model.ui.Action

/** The devices wizard's colours: the top bar's and the page's. */
val DarkBlue = Color(0xFF0B1F4B)
val NavyBlue = Color(0xFF14306E)

/** True while the wizard's top bar is navigating up; each way back resets it. */
val toolbarIsNavigatingUp = mutableStateOf(false)

/**
 * The devices wizard page: a top bar with a back arrow over the connection guide card
 * (WizardDevicesView, the same card that WizardViewModel builds for this wizard). As there, the guide leads to the
 * modem's Wi-Fi section (WPS, QR code) when [isModemDiscovered], else to the modem section.
 * [backClick] runs on the arrow and [onBackClick] on the system back; both then close the wizard.
 */
@Composable
fun DevicesConnectedFTTR(
    colorTheme: Pair<Color, Color>,
    isModemDiscovered: Boolean,
    backClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val activity = LocalContext.current as? Activity
    BackHandler {
        onBackClick()
        activity?.finish()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorTheme.second)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorTheme.first)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = {
                backClick()
                activity?.finish()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro", tint = Color.White)
            }
        }
        key(isModemDiscovered) { AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            factory = { context ->
                WizardDevicesView().apply { action = Action.Generic(if (isModemDiscovered) "action_go_to_modem_wifi" else "action_go_to_modem") }.createView(context)
            },
        ) }
    }
}

package it.ixdevex.centoottantasette.ui.settings.profile.ui

import analytics.toFileTypeTag
import analytics.trackEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import it.ixdevex.centoottantasette.ui.settings.profile.ProfileViewModel.Data
import app.tracking.TrackInfo

@Composable
fun Profile(data: Data) {
	// Keyed on Unit, so this is tracked once per entry into composition, not again when the user
	// changes.
	LaunchedEffect(Unit) {
		trackEvent(TrackInfo("187:Impostazioni:Profilo", "Utils", "Profilo", "Profilo:" + data.user.isBusiness.toFileTypeTag()))
	}
}

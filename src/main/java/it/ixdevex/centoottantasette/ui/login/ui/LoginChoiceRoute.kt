/*
 * Shows the login choice screen and turns each confirmation into a navigation, on the shared nav
 * controller, to the consumer or business login route.
 */
package it.ixdevex.centoottantasette.ui.login.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.helpers.fillMaxHeightApi35
import app.ui.login.LoginChoice

@Composable
internal fun LoginChoiceRoute(
    navController: NavHostController,
) {
    // Navigate pushes the chosen route over the choice screen, so going back returns here, using
    // the pop fades set in Login.
    LoginChoice(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxHeightApi35(),
        onMyTimConfirm = {
            // Open Login Consumer
            navController.navigate(LoginScreen.CONSUMER.route)
        },
        onBusinessConfirm = {
            // Open Login Business
            navController.navigate(LoginScreen.BUSINESS.route)
        },
    )
}

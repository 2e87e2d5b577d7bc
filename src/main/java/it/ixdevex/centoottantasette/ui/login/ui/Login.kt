/*
 * Hosts the login flow in a NavHost with three routes (choice, consumer and business), each
 * entered and left with fades. The start destination begins as the choice screen. Once a launched
 * effect reads the saved login type from preferences, it switches to the consumer or business
 * route, so a returning user skips the choice. The effect is keyed on Unit, so it runs once while
 * this composable stays in the composition. Only the choice route gets the nav controller to move
 * on; the other two get the login manager and preferences.
 */
package it.ixdevex.centoottantasette.ui.login.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.helpers.toLoginType
import app.preferences.UserPreferences
import app.session.LoginManager
import it.ixdevex.centoottantasette.utils.Utils

// Login UI Layout
@Composable
fun Login(
    modifier: Modifier = Modifier,
    loginManager: LoginManager,
    prefs: UserPreferences,
) {
    // Init Navigation Controller
    val navController = rememberNavController()

    // Start Destination Handling
    var startDestination by remember { mutableStateOf(LoginScreen.CHOICE.route) }

    // Check Last Login Type
    LaunchedEffect(Unit) {
        // Get Saved Login Type
        val type = prefs.loginTokensType.toLoginType()

        // Update the Desired Destination
        startDestination = when (type) {
            // With no saved type, the route stays the same as the initial value, so the host keeps
            // the choice screen.
            Utils.LoginType.NONE -> LoginScreen.CHOICE.route
            // This when is an expression with no else branch, so it compiles only because these
            // three cases cover every LoginType; a new type must be added here.
            Utils.LoginType.CONSUMER -> LoginScreen.CONSUMER.route
            Utils.LoginType.BUSINESS -> LoginScreen.BUSINESS.route
        }
    }

    // Global Layout
    NavHost(
        // Compose Navigation Controller
        navController = navController,
        startDestination = startDestination,
        // Fade-IN Animation
        enterTransition = {
            fadeIn()
        },
        // Fade-OUT Animation
        exitTransition = {
            fadeOut()
        },
        // Fade-IN Animation
        popEnterTransition = {
            fadeIn()
        },
        // Fade-OUT Animation
        popExitTransition = {
            fadeOut()
        },
    ) {
        // Login Choice
        composable(LoginScreen.CHOICE.route) { LoginChoiceRoute(navController) }
        // Login Consumer
        composable(LoginScreen.CONSUMER.route) { ConsumerLoginRoute(loginManager, prefs) }
        // Login Business
        composable(LoginScreen.BUSINESS.route) { BusinessLoginRoute(loginManager, prefs) }
    }
}

package it.ixdevex.centoottantasette.ui.startup

/** The destinations of the startup navigation graph (NavHostBuilder, StartupRouteCoroutine), by route. */
enum class StartupScreen(val route: String) {
    NONE("startup_none"),
    WELCOME("startup_welcome"),
    GUIDE("startup_guide"),
    AGREEMENTS("startup_agreements"),
    LOADING("startup_loading"),
}

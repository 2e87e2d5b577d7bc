package it.ixdevex.centoottantasette.ui.login.ui

/** The destinations of the login navigation graph (Login): the choice, consumer and business logins. */
enum class LoginScreen(val route: String) {
    CHOICE("login_choice"),
    CONSUMER("login_consumer"),
    BUSINESS("login_business"),
}

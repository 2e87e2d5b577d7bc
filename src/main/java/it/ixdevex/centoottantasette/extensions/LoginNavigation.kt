package it.ixdevex.centoottantasette.extensions

import android.app.Activity
import android.content.Intent
import it.ixdevex.centoottantasette.ui.login.LoginActivity

/** Opens the login (an expired session, or a screen that needs the user logged in). */
fun Activity.goToLogin() {
    startActivity(Intent(this, LoginActivity::class.java))
}

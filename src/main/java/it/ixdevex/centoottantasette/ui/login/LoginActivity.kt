/*
 * Shows the login screen by handing the injected login manager and user preferences to the Login
 * composable as Compose content. No view model is supplied, so getViewModel returns null.
 */
package it.ixdevex.centoottantasette.ui.login

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.login.ui.Login
import it.ixdevex.centoottantasette.ui.login.ui.Login as LoginContent
import javax.inject.Inject
import app.preferences.UserPreferences
import app.session.LoginManager

class LoginActivity : BaseActivity() {

    @Inject
    lateinit var loginRepository: LoginManager

    @Inject
    lateinit var loginData: UserPreferences

    init {
        // Injection runs from init, which finishes before onCreate, so both lateinit fields are
        // expected to be set by the time setContent reads them.
        AppComponentDelegate.instance.delegate.injectLoginActivity(this)
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Login(loginManager = loginRepository, prefs = loginData)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

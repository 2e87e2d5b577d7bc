package app.compose.lambdas

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui.SpeedtestScreen
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.WizardIdentificationComposable

/** Kinds 0, 1, 2, 4 and 5 of MultiFunction2A that nothing in the tree constructs (only kind 3 is built), moved out of the class unchanged. */
object MultiFunction2AUncalledKinds {
    fun invokeKinds(caseIndex: Int, arg0: Any?, arg1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val composer = arg0 as Composer
                val changed = arg1 as Int
                // Bit 0 of changed and whether its low two bits differ from 2 decide this check.
                // When it returns false, composer.skipToGroupEnd() runs instead of the screen.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val owner = l5.a_2.a(composer)
                    // A missing owner fails composition with this message. No view model is
                    // created without one.
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    // Owners without a default factory get CreationExtras.Empty.
                    val extras: CreationExtras =
                        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                    val viewModel =
                        l5.b_2.a(SpeedtestViewModel::class, owner, null, extras, composer) as SpeedtestViewModel
                    SpeedtestScreen(
                        null,
                        androidx.lifecycle.compose.a_2.a(viewModel.uiState, composer).value as SpeedtestViewModel.UiState,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                (arg0 as androidx.compose.ui.layout.n_2).D(arg1 as Int)
            }

            // Both arguments may be null. They are only cast, and the result is always Unit.
            2 -> {
                val request = arg0 as WebResourceRequest?
                val response = arg1 as WebResourceResponse?
                Unit
            }

            4 -> {
                val composer = arg0 as Composer
                val changed = arg1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    WizardIdentificationComposable(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                val saved = arrayOfNulls<Any>(2)
                val scope = arg0 as e2.m_2
                val value = arg1 as e3.l_2
                val saver = androidx.compose.ui.text.m_2.v
                // Field a goes to index 0 and b to index 1, with the same saver and scope.
                // Anything reading this list back relies on that order.
                saved[0] = androidx.compose.ui.text.m_2.a(g3.n_2(value.a), saver, scope)
                saved[1] = androidx.compose.ui.text.m_2.a(g3.n_2(value.b), saver, scope)
                o2.c_2.g(*saved)
            }

            else -> null
        }

    /** The last branch of MultiFunction2A (a caseIndex outside 0 to 5), moved here unchanged. */
    fun invokeOtherKinds(arg0: Any?, arg1: Any?): Any? {
                // A null scope is accepted. Only field a of the value is returned.
                arg0 as e2.m_2?
                return (arg1 as e3.d_2).a
    }
}

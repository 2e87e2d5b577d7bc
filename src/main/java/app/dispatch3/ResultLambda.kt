/*
 * Packs many small callbacks into one Function1 that picks its behaviour by the caseId given at
 * construction. Each invoke casts the argument to the type its branch expects and returns either a
 * computed value or Unit. Some branches only check the argument's type, while others log errors,
 * switch screens or convert values, such as halving a float or padding short strings. Any id above
 * 17 falls to the final branch, which requires an Int.
 */
package app.dispatch3

import android.content.Context
import androidx.compose.foundation.gestures.q0_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.analytics.Analytics
import app.logging.Logger
import coil3.compose.AsyncImagePainter
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apismb.responseToEither
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity

class ResultLambda(
    val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            // Only the cast runs: a wrong type throws, and the value itself is discarded.
            p1 as Boolean
            Unit
        }

        1 -> {
            (p1 as g2.c_2).let {
                androidx.compose.animation.core.n_2(
                    it.a,
                    it.b,
                    it.c,
                    it.d
                )
            }
        }

        // Example: 3.0f gives 1.5f.
        2 -> (p1 as Float) / 2f
        3 -> {
            (p1 as List<*>).let {
                androidx.compose.foundation.pager.c_2.J
                // Expects an Int at index 0 and a Float at index 1, so a list shorter than two
                // throws IndexOutOfBoundsException.
                androidx.compose.foundation.pager.c_2(it[0] as Int, it[1] as Float, q0_2(it, 1))
            }
        }

        4 -> {
            p1 as String
            Unit
        }

        5 -> p1 as AsyncImagePainter.b_2
        6 -> responseToEither(p1 as BaseResponse<*>)
        7 -> (p1 as GetCustomerHintsResponse.ResourceGroupList).resourceList
        8 -> {
            p1 as Context
            Unit
        }

        9 -> {
            val error = p1 as Throwable?
            Logger.error(error)
            Analytics.trackException(error!!)
            Unit
        }

        10 -> {
            val error = p1 as Throwable?
            Logger.error(error)
            Analytics.trackException(error!!)
            Unit
        }

        11 -> {
            (p1 as WiFiChannel).radioEnabled.isTrue()
        }

        12 -> {
            // The throwable is not logged here, only a fixed message.
            p1 as Throwable?
            Logger.e("failed upload hdm monitoring data")
            Unit
        }

        13 -> {
            val value = p1 as String

            // Example: "5" becomes "05"; empty or longer strings pass through unchanged.
            if (value.length == 1) {
                "0${value}"
            } else {
                value
            }
        }

        14 -> (p1 as SemanticsPropertyReceiver).let { }
        15 -> {
            // The context must be a MainActivity, or the cast below throws.
            val context = p1 as Context
            (context as MainActivity).selectTab(MainActivity.TabPage.MODEM)
            Unit
        }

        16 -> {
            WizardActivity.Launcher.start(
                p1 as Context,
                WizardState.TestSlowInternetWizard
            )
            Unit
        }

        17 -> e3.a_2(p1 as Float)
        else -> androidx.compose.ui.text.font.r_2(p1 as Int)
    }
}

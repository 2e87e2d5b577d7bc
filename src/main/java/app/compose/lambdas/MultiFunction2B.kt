/*
 * Runs one of five two-argument bodies chosen by caseIndex, which is fixed at construction; any
 * index other than 0 to 3 runs the last branch. Each branch casts its arguments first, so an
 * argument of the wrong type throws ClassCastException before any work is done.
 */
package app.compose.lambdas

import android.webkit.WebResourceRequest
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.kevinnzou.web.WebViewNavigator
import it.ixdevex.centoottantasette.R

/**
 * Function2 implementations; [caseIndex] selects which one runs.
 */
class MultiFunction2B(
    private val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?): Any? =
        when (caseIndex) {
            // Both arguments are cast and then ignored, and the result is always false.
            0 -> {
                val navigator = arg0 as WebViewNavigator
                val request = arg1 as WebResourceRequest?
                false
            }

            1 -> {
                arg0 as e2.m_2?
                val state = arg1 as LazyListState
                // Returns the value that o2.c_2.B builds from state.h() and state.i().
                o2.c_2.B(*arrayOf(state.h(), state.i()))
            }

            2 -> {
                arg0 as e2.m_2?
                val map = (arg1 as androidx.compose.foundation.lazy.layout.q1_2).b()
                // An empty map is returned as null.
                if (map.isEmpty()) null else map
            }

            3 -> {
                val composer = arg0 as Composer
                val changed = arg1 as Int
                // For example, changed = 2 passes false and 0 here, and changed = 3 passes true
                // and 1. When the check fails, nothing is drawn and the group is skipped.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painter = u2.c_2.a(R.drawable.ic_search, composer, 0)
                    val tint = androidx.compose.ui.graphics.g0_2.h
                    androidx.compose.material3.q2_2.a(
                        painter,
                        "Search",
                        SizeKt.n(Modifier, 24f),
                        tint,
                        composer,
                        3512,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                arg0 as e2.m_2?
                (arg1 as androidx.compose.ui.text.font.q_2).a
            }
        }
}

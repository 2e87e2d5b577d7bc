/*
 * Wraps one untyped delegate as an RxJava Function, Consumer and Predicate and as a window-insets
 * listener, casting it for each call. Only accept branches on kind; apply and test use a single
 * cast, and the insets handler always treats the delegate as an API35Layout.
 */
package adapters2

import android.view.View
import android.widget.FrameLayout
import androidx.activity.compose.HomeNetworkUpdateCall
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import it.ixdevex.centoottantasette.view.API35Layout
import kotlin.math.max
import io.reactivex.Observable

/** Dispatches each interface call to the wrapped delegate selected by [kind]. */
class DelegatingAdapter(val delegate: Any, val kind: Int) :
    Function<Any, io.reactivex.SingleSource<Any?>>,
    Consumer<Any?>,
    Predicate<Any?>,
    OnApplyWindowInsetsListener {

    /**
     * Kinds not listed here fall through to the SlideOutLambdas cast.
     */
    override fun accept(value: Any?) {
        // If the delegate's type does not match the cast its kind selects, the call throws
        // ClassCastException.
        when (kind) {
            11 -> (delegate as HomeNetworkUpdateCall).invoke(value)
            16 -> (delegate as LogoutAndCoverageCallbacks).invoke(value)
            else -> (delegate as SlideOutLambdas).invoke(value)
        }
    }

    /**
     * Kinds not listed here, including 2, fall through to the HomeNetworkUpdateCall cast with a Stream result.
     */
    override fun apply(value: Any): io.reactivex.SingleSource<Any?> = when (kind) {
        else -> (delegate as HomeNetworkUpdateCall).invoke(value) as io.reactivex.SingleSource<Any?>
    }

    /**
     * Sizes the layout's top and bottom bar views to the status and navigation bar insets, and
     * pads the content so it clears both bars and the keyboard.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = delegate as API35Layout
        API35Layout.DEFAULT_FLAGS
        val impl = insets
        // 1 = status bars, 2 = navigation bars, 8 = IME
        val statusBars = impl.getInsets(1)
        val topValue = statusBars.top
        val navigationBars = impl.getInsets(2)
        val bottomValue = navigationBars.bottom
        val ime = impl.getInsets(8)
        val statusBarView = layout.topBarView
        // The edited params are assigned back so the view lays itself out again with the new
        // height.
        val statusParams = statusBarView.layoutParams as FrameLayout.LayoutParams
        statusParams.height = topValue
        statusBarView.layoutParams = statusParams
        val navigationBarView = layout.bottomBarView
        val navigationParams = navigationBarView.layoutParams as FrameLayout.LayoutParams
        navigationParams.height = bottomValue
        navigationBarView.layoutParams = navigationParams
        // Bottom padding takes the larger of navigation bar and keyboard: nav 48 with IME 300
        // gives 300, and with the keyboard hidden, IME 0 gives 48.
        layout.contentLayout.setPadding(0, topValue, 0, max(bottomValue, ime.bottom))
        // Returning CONSUMED passes no remaining insets on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * A null or non-Boolean result from the delegate throws ClassCastException.
     */
    override fun test(value: Any): Boolean = (delegate as SlideOutLambdas).invoke(value) as Boolean

}

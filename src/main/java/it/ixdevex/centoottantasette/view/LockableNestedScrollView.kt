/*
 * A NestedScrollView whose interception of touch gestures can be switched off with
 * shouldInterceptOnTouchEvent.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet ? = null, defStyle : Int = 0
) :
    NestedScrollView(context, attrs, defStyle) {
    public var shouldInterceptOnTouchEvent = true

    override fun onInterceptTouchEvent(ev : MotionEvent) : Boolean {
        // When false, the view never takes a gesture over from its children.
        return if (shouldInterceptOnTouchEvent) {
            super.onInterceptTouchEvent(ev)
        } else false
    }
}

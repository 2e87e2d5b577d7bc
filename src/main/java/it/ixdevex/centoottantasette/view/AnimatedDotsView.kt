/*
 * Shows a row of dots sized to the view's width. The dots fade in one after another, then a
 * highlight moves along the row while the dot before it turns faint again. setupDots needs the
 * laid-out width; it rebuilds the dots, computes the step delay and starts runLoop. runLoop posts
 * every pulse step and its own next call on the shared handler, and it calls the listener each
 * time a loop is scheduled. Detaching clears pending callbacks and hides the dots.
 */
package it.ixdevex.centoottantasette.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import it.ixdevex.centoottantasette.R
import java.lang.ref.WeakReference

class AnimatedDotsView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val dots = mutableListOf<WeakReference<ImageView>>()
    private val highlightedColor = R.color.mafra
    private val faintColor = R.color.mafra_faint_light

    private val handler = Handler()
    private var currentIndex = 0

    private var delay = 0L
    var loopDuration: Long = 10000L

    private var loopState = 0

    var roundsPerLoop = 2

    var action: Action = Action.IDLE

    companion object {
        enum class Action {
            IDLE,
            RUN
        }
    }

    private var onNewLoopListener: (() -> Unit)? = null


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private inner class DotPulseRunnable : Runnable {
        override fun run() {
            // If this dot's view has been collected, the step ends without moving currentIndex.
            val currentDot = dots[currentIndex].get() ?: return

            currentDot.setColorFilter(ContextCompat.getColor(context, highlightedColor))

            // At index 0 this wraps to the last dot, so the dot lit by the previous round's last
            // step is dimmed.
            val prevIndex = if (currentIndex > 0) {
                currentIndex - 1
            } else {
                dots.size - 1
            }

            val prevDot = dots[prevIndex].get() ?: return

            prevDot.setColorFilter(ContextCompat.getColor(context, faintColor))

            val nextIndex = (currentIndex + 1) % dots.size
            currentIndex = nextIndex
        }
    }

    private fun fadeInDots() {
        dots.forEachIndexed { index, dot ->
            val pos = dot.get() ?: return@forEachIndexed

            // Fade-in starts are spread over one second, so five dots start at 0, 200, 400, 600
            // and 800 ms.
            val localDelay = (index * 1000f / dots.size)

            handler.postDelayed({
                ObjectAnimator
                    .ofFloat(pos, "alpha", 0f, 1f)
                    .setDuration(300)
                    .start()
            }, localDelay.toLong())
        }
    }

    private fun runLoop() {
        when (action) {
            Action.RUN -> {
                // One pulse step per dot for each round, then the next loop is scheduled
                for (i in 0 until dots.size * roundsPerLoop) {
                    handler.postDelayed(DotPulseRunnable(), (delay * i))
                }
                // The last pulse step runs at delay*(n*rounds-1), so the next loop starts one
                // delay after it.
                handler.postDelayed({
                    runLoop()
                }, (delay * dots.size * roundsPerLoop))
                onNewLoopListener?.invoke()
            }

            Action.IDLE -> {
                dots.forEach {
                    it.get()?.alpha = 0f
                }
            }
        }
    }

    fun setupDots() {
        // Drops steps still pending from an earlier setup so two loops never run at once.
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
        dots.clear()

        val density = Resources.getSystem().displayMetrics.density

        val dotSize = 4 * density
        val dotPadding = 8 * density
        // Each dot takes two dot sizes plus padding: at density 2 a slot is 8*2+16 = 32 px, so a
        // width of 320 gives 10 dots. A width of 0 before layout gives no dots and an early
        // return.
        val numberOfDots = (width / (dotSize * 2 + dotPadding)).toInt()
        if (numberOfDots == 0) return

        loopState = 1

        currentIndex = 0

        // Integer division: 10000 / 2 / 9 = 555 ms for 10 dots. The coerceAtLeast(1) keeps a
        // single dot from dividing by zero.
        delay = loopDuration / roundsPerLoop / (numberOfDots - 1).coerceAtLeast(1)

        repeat(numberOfDots) {
            val dot = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val marginBetweenDots = dotSize.toInt()
                    setMargins(marginBetweenDots, 0, marginBetweenDots, 0)
                }
                setImageResource(R.drawable.dot)
                alpha = 0f
                visibility = VISIBLE
            }
            addView(dot)
            dots.add(WeakReference(dot))
        }


        action = Action.RUN

        fadeInDots()

        runLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        handler.removeCallbacksAndMessages(null)

        handler.removeCallbacksAndMessages(null)

        // In IDLE, runLoop only makes the dots transparent and schedules nothing further.
        action = Action.IDLE

        runLoop()
    }

    fun setOnNewLoopListener(listener: () -> Unit) {
        onNewLoopListener = listener
    }
}

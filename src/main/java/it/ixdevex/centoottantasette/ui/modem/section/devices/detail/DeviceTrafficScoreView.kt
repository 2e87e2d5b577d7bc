/*
 * Shows a traffic score on a three-segment bar: setScore colours a pin by score range, slides it
 * in proportion to the score and writes the score as text; segment widths read zero until the view
 * is laid out.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.helpers.inflateView
import app.helpers.resolveDrawable
import it.ixdevex.centoottantasette.R

/** Custom view showing the overall traffic score with a colour-coded bar. */
class DeviceTrafficScoreView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set, 0) {
    init {
        inflateView(R.layout.view_traffic_score, true)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Set bar position and text */
    fun setScore(score: Float) {
        // Set red/yellow/green colour pin according to range
        findViewById<ImageView>(R.id.pinpoint_image).setImageDrawable(
            resources.resolveDrawable(
                when {
                    // Below 4 is red, 4 to under 8 is yellow, and 8 and above is green, so 7.9 is
                    // yellow.
                    score < 4f -> R.drawable.pinpoint_red
                    score < 8f -> R.drawable.pinpoint_yellow
                    else -> R.drawable.pinpoint_green
                },
            ),
        )
        // Get widths for positioning
        val red = findViewById<View>(R.id.red_bar_layout).width
        val yellow = red + findViewById<View>(R.id.yellow_bar_layout).width
        // The running sum gives the full bar width. The pin moves (score - 1) / 8.9 of it, so on
        // an 890 px bar a score of 5 gives 400 px.
        val green = yellow + findViewById<View>(R.id.green_bar_layout).width
        // Move pin according to score and total length
        findViewById<RelativeLayout>(R.id.pinpoint_layout).translationX = (score - 1) * green / 8.9f
        // Set text
        val scoreTxt = runCatching {
            // Whole scores print as integers, and others print with one decimal and a comma, so
            // 6.5 shows as 6,5.
            if (score % 1f == 0f) {
                score.toInt()
            } else {
                String.format("%.1f", score).replace(".", ",")
            }
        }.getOrNull() ?: score.toString()
        // scoreTxt holds either an Int or a String, hence the toString.
        findViewById<TextView>(R.id.pinpoint_text).text = scoreTxt.toString()
    }
}

/*
 * A sealed hierarchy of rows for a device traffic list, where each subclass builds its own view
 * from the fields it was created with. Callers read `action` for each row and call `createView` to
 * get a freshly inflated view that has no parent. Two row types set widths only inside a one-shot
 * global layout listener, because measured widths are still zero when `createView` returns. Score
 * colours use the same bands in every row: below 4, from 4 up to 8, and 8 or more.
 */
package it.ixdevex.centoottantasette.ui.modem.section.traffic

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.theme.FontLoader

import app.helpers.resolveColor
import app.helpers.resolveDrawable
import app.helpers.setVisibleIf

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.Devices

sealed class TrafficListItem {
    /**
     * TrafficHeaderItem and DisclaimerItem return null here, and the other two rows take a
     * narrower Action subtype.
     */
    abstract val action: Action?
    class TrafficItem(mac: String,
                      val name: String,
                      val type: String,
                      val fromValues: Triple<Float, Float, Float>,
                      val toValues: Triple<Float, Float, Float>,
                      val traffic: Pair<String, String>,
                      val uptime: String,
                      val suggest: Boolean,
                      val notAvailable: Boolean,
                      val score: Float,
                      override val action: Action.Generic) : TrafficListItem() {
        // fromValues and toValues are each read as (value, min, max). `from` picks the full-width
        // or min-width cases, and `to` scales the bar in between.
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.view_traffic_item_row, null, false)
            val from = fromValues.first
            val fromMin = fromValues.second
            val fromMax = fromValues.third
            val to = toValues.first
            val toMin = toValues.second
            val toMax = toValues.third

            // Below 4 no drawable is set, so the score circle keeps whatever the layout declares.
            if (notAvailable) {
                view.findViewById<ImageView>(R.id.score_circle).setImageDrawable(view.resources.resolveDrawable(R.drawable.ic_score_grey))
            } else {
                when {
                    score >= 4.0 && score < 8.0 -> view.findViewById<ImageView>(R.id.score_circle).setImageDrawable(view.resources.resolveDrawable(R.drawable.ic_score_yellow))
                    score >= 8.0f -> view.findViewById<ImageView>(R.id.score_circle).setImageDrawable(view.resources.resolveDrawable(R.drawable.ic_score_green))
                }
            }

            view.findViewById<TextView>(R.id.row_icon_label)
                .text = name

            view.findViewById<ImageView>(R.id.row_icon)
                .setImageResource(Devices.getDeviceIconRes(type))

            if (!notAvailable) {
                // The first part of the pair is the number and the second is the unit. For
                // ("12.3", "MB") the text is "12.3 MB" with length 7: the number gets spans over
                // 0..4, and the colour and size spans on the unit cover 4..7, which includes the
                // space.
                val spanString = SpannableString("${traffic.first} ${traffic.second}")
                spanString.setSpan(ForegroundColorSpan(Color.WHITE), 0, traffic.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The true flag makes 22 a dip size rather than pixels.
                spanString.setSpan(AbsoluteSizeSpan(22, true), 0, traffic.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    traffic.first.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spanString.setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    traffic.first.length,
                    traffic.first.length + 1 + traffic.second.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanString.setSpan(
                    AbsoluteSizeSpan(14, true),
                    traffic.first.length,
                    traffic.first.length + 1 + traffic.second.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The loaded font is applied as a span only from first.length + 1, so the space
                // between number and unit keeps the default face.
                val typeface = FontLoader.loadFont(context, R.font.timsans_thin)
                spanString.setSpan(
                    typeface,
                    traffic.first.length + 1,
                    traffic.first.length + 1 + traffic.second.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val builder = SpannableStringBuilder()
                builder.append(spanString)
                view.findViewById<TextView>(R.id.row_traffic)
                    .text = builder

                view.findViewById<TextView>(R.id.row_traffic_uptime)
                    .text = uptime

            } else {
                // When no traffic is available, uptime and the traffic text are never filled in;
                // the placeholder container is shown instead.
                view.findViewById<View>(R.id.row_traffic_container)
                    .setVisibleIf(false)
                view.findViewById<View>(R.id.row_not_available_container)
                    .setVisibleIf(true)
            }

            view.findViewById<View>(R.id.modem_device_suggest_label)
                .setVisibleIf(suggest)

            // Widths are only known after layout. The listener removes itself on its first call,
            // so the bar is sized exactly once per view.
            view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    val rowContainer =
                        view.findViewById<ConstraintLayout>(R.id.view_traffic_item_row_container)
                    val trafficContainer =
                        view.findViewById<ConstraintLayout>(R.id.row_traffic_container)
                    val iconContainer = view.findViewById<ConstraintLayout>(R.id.row_icon_container)
                    val disclousureContainer =
                        view.findViewById<ImageView>(R.id.row_disclousure_container)

                    // Starts at the minimum so a width is always defined, even though each branch
                    // below assigns its own.
                    var width = trafficContainer.minWidth

                    // Subtracts the icon and disclosure widths plus two half margins and two
                    // standard margins. For example, a 1000 px row with half 8, standard 16, icon
                    // 100 and disclosure 40 gives 1000-8-100-8-16-40-16 = 812.
                    trafficContainer.maxWidth = (rowContainer.width -
                            context.resources.getDimension(R.dimen.margin_standard_half).toInt() -
                            iconContainer.width -
                            context.resources.getDimension(R.dimen.margin_standard_half).toInt() -
                            context.resources.getDimension(R.dimen.margin_standard).toInt() -
                            disclousureContainer.width -
                            context.resources.getDimension(R.dimen.margin_standard).toInt())

                    // The traffic bar is scaled between its min and max width by the relative traffic value
                    when {
                        // equals on boxed floats and == both compare values here. An exact match
                        // with the max or the min skips interpolation.
                        from.equals(fromMax) -> width = trafficContainer.maxWidth
                        from == fromMin -> width = (trafficContainer.minWidth)
                        else -> {
                            // Linear interpolation of `to` within [toMin, toMax]. For min 100, max
                            // 812, to 30, toMin 10 and toMax 50: 100 + 0.5 * 712 = 456. If toMax
                            // equals toMin the result is not finite, and toInt maps NaN to 0 and
                            // infinities to the Int limits, so the clamp below yields min or max.
                            width =
                                (trafficContainer.minWidth + (to - toMin) / (toMax - toMin) * (trafficContainer.maxWidth - trafficContainer.minWidth)).toInt()
                            if (width <= trafficContainer.minWidth) width = trafficContainer.minWidth
                            else if (width > trafficContainer.maxWidth) width = trafficContainer.maxWidth
                        }
                    }

                    // Assigning layoutParams back is what makes the view request a new layout with
                    // the new width.
                    val layoutParams = trafficContainer.layoutParams
                    layoutParams.width = width
                    trafficContainer.layoutParams = layoutParams

                }
            })

            return view
        }
    }
    /**
     * Content is fixed and takes no constructor data; only the action varies.
     */
    class WizardItem(override val action: Action.Wizard) : TrafficListItem() {

        val titleRes = R.string.home_wizard_devices_identification_title
        val textRes = R.string.home_wizard_devices_identification_text
        val iconRes = R.drawable.ic_home_wizard_help_identification_devices

        override fun createView(context: Context): View {
            // Inflated with a null root, so any layout params on the XML root are not applied
            // until a parent adds the view.
            val view = View.inflate(context, R.layout.view_wifi_wizard, null)

            view.findViewById<TextView>(R.id.wizard_card_title).setText(titleRes)
            view.findViewById<TextView>(R.id.wizard_card_text).setText(textRes)
            view.findViewById<ImageView>(R.id.wizard_logo).setImageResource(iconRes)

            return view
        }
    }
    /**
     * With the defaults the header shows "0,0" Mbyte, and because quality is null no quality
     * layout is made visible.
     */
    class TrafficHeaderItem(val total: Pair<String, String> = Pair("0.0", "Mbyte"), val quality: Double? = null) : TrafficListItem() {
        override val action: Action?
            get() = null

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.view_traffic_header, null, false)
            // The dot is swapped for a comma, so "12.5" is shown as "12,5".
            view.findViewById<TextView>(R.id.total_text).text = total.first.replace(".", ",")
            view.findViewById<TextView>(R.id.total_measure_unit).text = total.second
            quality?.let {
                when {
                    it < 4.0 -> {
                        view.findViewById<View>(R.id.low_quality_layout).setVisibleIf(true)
                        // String.format uses the default locale and may already print a comma; the
                        // replace then changes nothing. For example, 3.0 becomes "3,0".
                        view.findViewById<TextView>(R.id.low_quality_text).text = String.format("%.1f", it).replace(".", ",")
                        view.findViewById<TextView>(R.id.low_quality_text).typeface = Typeface.DEFAULT_BOLD
                    }
                    // The bands are contiguous, so each finite quality matches exactly one branch;
                    // NaN matches none.
                    it >= 4.0 && it < 8.0 -> {
                        view.findViewById<View>(R.id.medium_quality_layout).setVisibleIf(true)
                        view.findViewById<TextView>(R.id.medium_quality_text).text = String.format("%.1f", it).replace(".", ",")
                        view.findViewById<TextView>(R.id.medium_quality_text).typeface = Typeface.DEFAULT_BOLD
                    }
                    it >= 8.0 -> {
                        view.findViewById<View>(R.id.high_quality_layout).setVisibleIf(true)
                        view.findViewById<TextView>(R.id.high_quality_text).text = String.format("%.1f", it).replace(".", ",")
                        view.findViewById<TextView>(R.id.high_quality_text).typeface = Typeface.DEFAULT_BOLD
                    }
                }
            }
            return view
        }

    }
    /**
     * The score is expected to be out of 10. It picks the bar colour, the pin text and the bar
     * length.
     */
    class DeviceScoreItem(mac: String,
                          val name: String,
                          val type: String,
                          val score: Float,
                          val suggest: Boolean,
                          override val action: Action.Generic) : TrafficListItem() {

        override fun createView(context: Context): View {
            val view = View.inflate(context, R.layout.view_score_item_row, null)
            when {
                // toInt truncates, so any score above -1 and below 1, such as 0.7, is shown as not
                // available rather than red.
                score.toInt() == 0 -> {
                    view.findViewById<View>(R.id.score_bar).setVisibleIf(false)
                    view.findViewById<View>(R.id.pinpoint_image).setVisibleIf(false)
                    view.findViewById<View>(R.id.not_available_label).setVisibleIf(true)
                }
                // Negative scores of -1 or less also fall into this red band.
                score < 4 -> {
                    view.findViewById<View>(R.id.score_bar).background.setTint(view.resources.resolveColor(R.color.score_red_bar))
                    view.findViewById<ImageView>(R.id.pinpoint_image).setImageDrawable(view.resources.resolveDrawable(R.drawable.pinpoint_red))
                }
                score >= 4 && score < 8 -> {
                    view.findViewById<View>(R.id.score_bar).background.setTint(view.resources.resolveColor(R.color.score_yellow_bar))
                    view.findViewById<ImageView>(R.id.pinpoint_image).setImageDrawable(view.resources.resolveDrawable(R.drawable.pinpoint_yellow))
                }
                else -> {
                    view.findViewById<View>(R.id.score_bar).background.setTint(view.resources.resolveColor(R.color.score_green_bar))
                    view.findViewById<ImageView>(R.id.pinpoint_image).setImageDrawable(view.resources.resolveDrawable(R.drawable.pinpoint_green))
                }
            }

            val scoreText: Any?
            if (score % 1 == 0f) {
                scoreText = runCatching {
                    score.toInt()
                }.getOrNull()
            } else {
                scoreText = runCatching {
                    String.format("%.1f", score).replace(".", ",")
                }.getOrNull()
            }

            view.findViewById<TextView>(R.id.pinpoint_text).text = (scoreText ?: score).toString()
            view.findViewById<TextView>(R.id.row_icon_label).text = name
            view.findViewById<ImageView>(R.id.row_icon).setImageResource(Devices.getDeviceIconRes(type))
            view.findViewById<View>(R.id.modem_device_suggest_label).setVisibleIf(suggest)

            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The bar's full laid-out width is read first and then replaced by the scaled
                    // one, so this must run only once.
                    view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // The score is out of 10, so the bar takes score * 10 percent of its width
                    val bar = view.findViewById<View>(R.id.score_bar)
                    val layoutParams = bar.layoutParams
                    // For example, score 6.5 on a 400 px bar gives 6.5 * 10 * 400 / 100 = 260 px.
                    layoutParams.width = (score * 10 * bar.width / 100).toInt()
                    bar.layoutParams = layoutParams
                }
            })
            return view
        }

    }
    /**
     * A static text row with no action.
     */
    class DisclaimerItem : TrafficListItem() {
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.view_traffic_disclaimer, null, false)
            view.findViewById<TextView>(R.id.disclaimer_text).setText(disclaimerRes)
            return view
        }

        /**
         * Declared after createView but set at construction, so it already holds the string
         * resource when createView runs.
         */
        val disclaimerRes: Int  = R.string.wifi_traffic_fragment_disclaimer
        override val action: Action?
            get() = null
    }

    /**
     * Each call inflates a new view, so callers must not expect the same instance back for the
     * same item.
     */
    abstract fun createView(context: Context): View
}

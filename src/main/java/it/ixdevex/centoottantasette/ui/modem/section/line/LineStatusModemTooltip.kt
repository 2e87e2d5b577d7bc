package it.ixdevex.centoottantasette.ui.modem.section.line

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import it.ixdevex.centoottantasette.R

/**
 * Generic tooltip card use to show some description to the user.
 * A close button allows to dismiss the card.
 */
class LineStatusModemTooltip(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs, 0) {

    init {
        initView()
    }

    // Inflates the content and builds the rounded white card background; before Android Q
    // a stroke is drawn around it and the outline is not clipped.
    fun initView() {
        // Inflating into this card attaches the layout, and setCloseClick relies on it to find the
        // close button.
        inflate(context, R.layout.card_line_status_modem_tooltip, this)
        val drawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .apply {
                    // The same radius is applied to all four corners.
                    setAllCornerSizes(resources.getDimension(R.dimen.margin_standard_half))
                }
                .build()
        )

        drawable.setTint(Color.WHITE)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            drawable.apply {
                strokeColor =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.generic_tooltip_stroke))
                // MaterialShapeDrawable takes the stroke width in pixels, not dp.
                strokeWidth = 2.00f
            }
            clipToOutline = false
        }

        // This replaces the CardView's own background, so the colour and corners come only from
        // this drawable.
        background = drawable
        // Compat padding reserves room inside the card for the elevation shadow.
        useCompatPadding = true
        cardElevation = resources.getDimension(R.dimen.coverage_map_tooltip_card_elevation)
    }

    /**
     * Sets the close button click listener.
     */
    fun setCloseClick(click: View.OnClickListener) {
        // The inflated layout must contain this id. If it does not, the call fails here.
        findViewById<ImageView>(R.id.line_status_modem_tooltip_btn_close).setOnClickListener(click)
    }
}

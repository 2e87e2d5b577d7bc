/*
 * A CardView tooltip that inflates its text layout, reads a title and a position from styled
 * attributes, and builds a white shape background. The position chooses where the triangular
 * pointer sits. Below API 29 the card gets a stroke and its outline clipping is turned off.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment

import it.ixdevex.centoottantasette.R

class GenericTooltip @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    CardView(context, attributeSet, defStyle) {

    init {
        applyAttributes(attributeSet)
    }

    /**
     * Position 1 puts an offset triangle on the top edge, rounds three corners and leaves the
     * bottom-left corner square. Position 2 puts the triangle on the bottom edge. Position 3 has
     * no triangle. Any other value, including the default 0, centres the triangle on the top edge.
     */
    private fun setBackground(position: Int) {
        val shapeAppearance = ShapeAppearanceModel().toBuilder().apply {
            // position is the tooltip style read from the styled attributes
            when (position) {
                1 -> {
                    // The offset moves the triangle away from the centre of the top edge by the
                    // negated offset dimension.
                    this.setTopEdge(OffsetEdgeTreatment(
                        TriangleEdgeTreatment(
                            resources.getDimension(R.dimen.generic_tooltip_triangle), true
                        ),
                        -resources.getDimension(R.dimen.generic_tooltip_triangle_offset)
                    ))
                    this.setTopLeftCornerSize(resources.getDimension(R.dimen.margin_standard_half))
                    this.setTopRightCornerSize(resources.getDimension(R.dimen.margin_standard_half))
                    this.setBottomRightCornerSize(resources.getDimension(R.dimen.margin_standard_half))
                }
                2 -> {
                    this.setBottomEdge(TriangleEdgeTreatment(
                        resources.getDimension(R.dimen.generic_tooltip_triangle), true
                    ))
                    this.setAllCornerSizes(resources.getDimension(R.dimen.margin_standard_half))
                }
                3 -> setAllCornerSizes(resources.getDimension(R.dimen.margin_standard_half))
                else -> {
                    this.setTopEdge(TriangleEdgeTreatment(
                        resources.getDimension(R.dimen.generic_tooltip_triangle), true
                    ))
                    this.setAllCornerSizes(resources.getDimension(R.dimen.margin_standard_half))
                }
            }
        }.build()
        val background = MaterialShapeDrawable(shapeAppearance)
        background.setTint(Color.WHITE)
        // Only older API levels get an explicit 2px stroke; on 29 and above the shape has no
        // outline.
        if(Build.VERSION.SDK_INT < 29) {
            background.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.generic_tooltip_stroke))
            background.strokeWidth = 2f
        }
        // The Drawable argument resolves to View.setBackground, not to this private Int overload.
        setBackground(background)
    }

    private fun setTitle(title: String) {
        // Works only after applyAttributes has inflated the layout that holds this TextView.
        findViewById<TextView>(R.id.generic_tooltip_description).text = title
    }

    fun applyAttributes(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_generic_tooltip, this)
        val genericTooltipStyleable = R.styleable.GenericTooltip
        val styledAttributes = context.obtainStyledAttributes(attrs, genericTooltipStyleable)
        // Indices 0 and 1 are positions in the GenericTooltip styleable array. A missing title
        // becomes an empty string, and a missing position becomes 0, which takes the else branch.
        val title = styledAttributes.getString(1)
        setTitle(title ?: "")
        val position = styledAttributes.getInt(0, 0)
        setBackground(position)
        // The TypedArray must not be read after this.
        styledAttributes.recycle()

        if(Build.VERSION.SDK_INT < 29) {
            clipToOutline = false
        }

        // Adds padding for the elevation shadow so the card measures the same on every API level.
        useCompatPadding = true
        cardElevation = resources.getDimension(R.dimen.coverage_map_tooltip_card_elevation)
    }

}

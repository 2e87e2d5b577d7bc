/*
 * Fills this card from a layout and gives it a white Material shape background with a marker-style
 * top edge and uniformly rounded corners. The work runs once, from the init block, when each
 * tooltip is created. On releases before Android Q it also adds a thin grey stroke and turns off
 * outline clipping. Compat padding and elevation are set last.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MarkerEdgeTreatment
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import it.ixdevex.centoottantasette.R

class CoverageMapChessboardTooltip: CardView {

    init {
        setupTooltip()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    )

    fun setupTooltip() {
        View.inflate(context, R.layout.coverage_map_chessboard_view_demo, this)

        val padding = resources.getDimension(R.dimen.radius_5)

        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        // The top edge gets a marker treatment sized by the radius_5 dimension.
        shapeBuilder.setTopEdge(MarkerEdgeTreatment(padding))

        // The corner size is read from a dimension resource looked up by its raw numeric id.
        val cardCorner = resources.getDimension(2131165787)
        shapeBuilder.setAllCornerSizes(cardCorner)

        val shapeMaterial = MaterialShapeDrawable(shapeBuilder.build())
        shapeMaterial.setTint(Color.WHITE)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Draw a stroke on older releases
            shapeMaterial.setStroke(2f,
                ContextCompat.getColor(context, R.color.light_grey))

            clipToOutline = false
        }

        // The Material drawable replaces CardView's own background, so this shape decides how the
        // card is drawn.
        background = shapeMaterial

        // Compat padding reserves inner space for the shadow that the elevation below produces.
        useCompatPadding = true

        val maxCardElevation = resources.getDimension(R.dimen.elevation_8)
        cardElevation = maxCardElevation
    }
}

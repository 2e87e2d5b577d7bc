/*
 * Applies a pick from the wall-type dialog to the view's colour and type.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.content.DialogInterface
import android.view.View
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity

class WallTypeClickListener(val wall: WallView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        wall.root.findViewById<View>(R.id.line)
            .setBackgroundColor(wall.getWallColor(which))
        wall.wallType = which
        // The section whose wall equals this rect gets the same type; if no section matches,
        // nothing else changes.
        with(CoverageMapActivity.sectionList.find { it.wall == wall.rect }) {
            this?.type = which
        }
    }

}

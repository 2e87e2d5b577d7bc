/*
 * Whenever the wall-type dialog closes, repaints the wall's line in the colour of its current
 * type, replacing the pressed highlight.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.content.DialogInterface
import android.view.View
import it.ixdevex.centoottantasette.R

class WallDismissListener(val wall: WallView) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        wall.root.findViewById<View>(R.id.line)
            .setBackgroundColor(wall.getWallColor(wall.wallType))
    }
}

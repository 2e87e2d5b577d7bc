/*
 * Routes touches by type. A type 0 target is a WallView: it shows the selection colour while
 * pressed and, on release, opens a dialog of wall types whose choice and dismissal are handled by
 * WallTypeClickListener and WallDismissListener. Any other type goes to
 * ModemAndRepeaterView.handleTouch.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView

class CoverageTouchListener(val target: ViewGroup, val type: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        // type 0 serves a WallView, any other type a ModemAndRepeaterView
        when (type) {
            0 -> {
                (target as WallView).apply {
                    // This runs for every event, including moves, not only on release.
                    performClick()
                    when (event?.action) {
                        MotionEvent.ACTION_UP -> {
                            root.findViewById<View>(R.id.line)
                                .setBackgroundColor(getWallColor(wallType))
                            with(AlertDialog.Builder(context)) {
                                setTitle("Pareti")
                                // The item index becomes the new wall type, so the order of the
                                // array must match the codes in getWallColor.
                                setItems(
                                    resources.getStringArray(R.array.coverage_map_room_wall),
                                    WallTypeClickListener(target)
                                )
                                setOnDismissListener(WallDismissListener(target))
                                show()
                            }
                        }

                        MotionEvent.ACTION_DOWN -> {
                            root.findViewById<View>(R.id.line)
                                .setBackgroundColor(getWallColor(7))
                        }
                    }
                }
            }

            else -> {
                ModemAndRepeaterView.handleTouch(target as ModemAndRepeaterView, event)
            }
        }

        // Returning true consumes every event, so the rest of the gesture, including ACTION_UP,
        // keeps coming to this listener.
        return true
    }

}

package app.linestatus

import android.view.View
import androidx.core.content.ContextCompat
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel

/**
 * Runs once before the line diagram is drawn: paints the line in the schema's colour (the one
 * field of the schema that the screen doesn't bind elsewhere). Does nothing once the fragment has
 * left its host, or when the schema has no colour (0: the modem was read locally).
 */
class LineStatusUpdater(
    private val lineView: View,
    private val schema: LineStatusModemViewModel.Schema,
    private val fragment: LineStatusModemFragment
) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        if (schema.leftLineColor == 0) return
        lineView.setBackgroundColor(ContextCompat.getColor(context, schema.leftLineColor))
    }
}

package it.ixdevex.centoottantasette.ui.accessstatus

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.helpers.inflateView
import app.helpers.resolveDrawable
import app.helpers.setStartDrawable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader

class ModemAccessStatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    init {
        // The layout is attached to this view, so findViewById below finds its children.
        this.inflateView(R.layout.modem_access_status, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /** Shows the line [lineNumber] (none: empty) in the header, as the device grid's status row. */
    fun bind(lineNumber: String?) = updateAccessStatus(LineStatusHeader(lineNumber.orEmpty()))

    /**
     * Views are looked up on every call, so this can run again for each new status.
     */
    fun updateAccessStatus(accessStatus: LineStatusHeader) {
        val lineNumber = findViewById<TextView>(R.id.modem_line_number)
        lineNumber.text = accessStatus.lineNumber
        val lastRefresh = findViewById<TextView>(R.id.modem_last_refresh)
        // The icon is resolved from drawableRes on each update, so the icon changes along with the
        // status.
        val lastRefreshIcon = lastRefresh.resources.resolveDrawable(accessStatus.drawableRes)
        lastRefresh.setStartDrawable(lastRefreshIcon)
        lastRefresh.text = accessStatus.lastRefresh
    }

}

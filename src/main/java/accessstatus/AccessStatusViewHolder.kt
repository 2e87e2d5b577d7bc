package accessstatus

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView

/** The access status row of the device grid: the modem section's header view, built from [context]. */
class AccessStatusViewHolder(context: Context) : RecyclerView.ViewHolder(ModemAccessStatusView(context, null)) {
    val statusView: ModemAccessStatusView = itemView as ModemAccessStatusView
}

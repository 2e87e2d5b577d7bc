package it.ixdevex.centoottantasette.ui.modem.section.testPing

import android.view.ViewGroup
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.model.modem.TestInternetServices

/** One row a service: its name, and once tested its status, average ping and packet loss, green when it answered (G), red otherwise. */
class TestPingAdapter : RecyclerView.Adapter<TestPingAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var items: List<TestInternetServices> = emptyList()
        private set

    fun setItems(list: List<TestInternetServices>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val service = items[position]
        holder.text.text = if (service.status.isEmpty()) service.serviceName
        else "${service.serviceName}  ${service.status}  ${service.avg} ms  ${service.packetLoss}%"
        if (service.status.isNotEmpty()) holder.text.setTextColor(holder.text.context.getColor(
            if (service.status == "G") R.color.wizard_slow_internet_green else R.color.wizard_slow_internet_red))
    }
}

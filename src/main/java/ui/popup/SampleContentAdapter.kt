package ui.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.utils.CoverageMapSamples

/**
 * The import popup's sources, one row each with its label; tapping a row hands that source to
 * onClick.
 */
class SampleContentAdapter(
    private val onClick: (CoverageMapSamples) -> Unit
) : RecyclerView.Adapter<SampleContentAdapter.SampleViewHolder>() {

    var samples: List<CoverageMapSamples> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class SampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_coverage_map_add_room_title)
    }

    override fun getItemCount(): Int = samples.size

    override fun onBindViewHolder(holder: SampleViewHolder, position: Int) {
        val sample = samples[position]
        holder.titleView.setText(sample.title)
        holder.itemView.setOnClickListener { onClick(sample) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_coverage_map_add_room, parent, false)
        return SampleViewHolder(v)
    }
}

package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import it.ixdevex.centoottantasette.R

/** The home list's line status card (layout home_line_status): the line, its services' lights and warnings. */
class HomeLineStatusBinding(private val rootView: View) : ViewBinding {
    val homeLineStatusTvLineName: TextView = rootView.findViewById(R.id.home_line_status_tv_line_name)
    val homeLineStatusIvStatusAdsl: ImageView = rootView.findViewById(R.id.home_line_status_iv_status_adsl)
    val homeLineStatusTvLineNumberPhone: TextView = rootView.findViewById(R.id.home_line_status_tv_line_number_phone)
    val homeLineStatusIvStatusVoip: ImageView = rootView.findViewById(R.id.home_line_status_iv_status_voip)
    val homeLineStatusTvStatusTimVision: TextView = rootView.findViewById(R.id.home_line_status_tv_status_tim_vision)
    val homeLineStatusIvStatusTvStatus: ImageView = rootView.findViewById(R.id.home_line_status_iv_status_tv_status)
    val homeLineStatusTvEmail: TextView = rootView.findViewById(R.id.home_line_status_tv_email)
    val homeLineStatusIvStatusEmail: ImageView = rootView.findViewById(R.id.home_line_status_iv_status_email)
    val homeLineStatusFaultWarningContainer: View = rootView.findViewById(R.id.home_line_status_fault_warning_container)
    val homeLineStatusInactiveWarningContainer: View = rootView.findViewById(R.id.home_line_status_inactive_warning_container)
    val homeLineStatusLoadingContainer: View = rootView.findViewById(R.id.home_line_status_loading_container)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HomeLineStatusBinding(inflater.inflate(R.layout.home_line_status, parent, attachToParent))
    }
}

/*
 * Supplies a home-screen template whose view shows the current line's internet, phone and TV
 * status. The view subscribes to Session.modemLine when it is attached to a window and receives
 * updates on the main thread. It clears that subscription when detached, so each attach starts a
 * fresh subscription and updates only reach a view that is in a window.
 */
package it.ixdevex.centoottantasette.ui.home.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.util.Text

class HomeLineStatus(
        private val action: Action,
        private var visible: Boolean = true
) : HomeTemplate() {

    override fun getAction() = action
    override fun isVisible(): Boolean = visible
    override fun createView(context: Context): View = LineStatusView(context)

    class LineStatusView(context: Context) : LinearLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.view_home_line_status, this, true)
        }

        // A null line leaves the views as they were, keeping whatever the last non-null emission
        // or the layout set.
        private fun setLineData(line: Line?) {
            if (line != null) {
                findViewById<TextView>(R.id.internet_status).text = Text.getInternetStatusText(line)
                findViewById<TextView>(R.id.phone_status).text = Text.getPhoneText(line)

                val timVision = findViewById<ImageView>(R.id.tv_status_tim_vision)
                val sky = findViewById<ImageView>(R.id.tv_status_sky)
                val tvStatus = findViewById<TextView>(R.id.tv_status)

                timVision.visibility = if (line.hasTimvision) View.VISIBLE else View.GONE
                sky.visibility = if (line.hasSky) View.VISIBLE else View.GONE
                // The tv_status text shows only when the line has no internet, the inverse of the
                // two image flags above.
                tvStatus.visibility = if (!line.hasInternet) View.VISIBLE else View.GONE
            }
        }

        // Created lazily on first attach. Using clear() rather than dispose() keeps it usable, so
        // a later re-attach can add a new subscription.
        private val disposable: CompositeDisposable by lazy {
            CompositeDisposable()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            disposable.add(Session.modemLine.observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        setLineData(it.userLine)
                    })
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            disposable.clear()
        }

    }

}

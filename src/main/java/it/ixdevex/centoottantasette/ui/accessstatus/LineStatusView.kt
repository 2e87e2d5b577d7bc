/*
 * Custom view that shows the selected line's number and how the modem is reached. While its window
 * is visible, it combines the modem state with the assistance agent media flag and shows the icon
 * and text for modemManager.accessType. It blanks them while the modem is loading or assistance
 * media is available. The line number is set from outside through setLine or the LineStatusEvent
 * overload, and tapping it opens LineSelectActivity.
 */
package it.ixdevex.centoottantasette.ui.accessstatus

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import it.ixdevex.centoottantasette.data.assistance.AssistanceManager
import app.di.AppComponentDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemManager
import app.helpers.inflateView as inflate
import it.ixdevex.centoottantasette.extensions.setSafeClickListener as setOnClick
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import javax.inject.Inject

class LineStatusView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    @Inject internal lateinit var assistanceManager: AssistanceManager
    @Inject internal lateinit var modemManager: ModemManager

    /**
     * The container is made on first use. Hiding calls clear() rather than dispose, so the
     * container can take a new subscription the next time the view is visible.
     */
    private val disposableLazy = lazy { CompositeDisposable() }
    private val lineText: TextView
    private val iconView: ImageView
    private val statusText: TextView

    init {
        // Injection must come before any visibility change, because the subscription reads both
        // managers.
        AppComponentDelegate.instance.delegate.injectLineStatusView(this)
        inflate(R.layout.widget_line_status, true)
        lineText = findViewById(R.id.text_line)
        iconView = findViewById(R.id.icon)
        statusText = findViewById(R.id.text_status)
        lineText.setOnClick(::selectLine)
    }

    private fun selectLine() {
        context.startActivity(Intent(context, LineSelectActivity::class.java))
    }

    fun showAccessType(accessType: AccessType?) {
        // Null blanks both the icon and the text. Remote and Local remove any colour filter, which
        // undoes the white tint an earlier Saved state may have left.
        when (accessType) {
            null -> {
                iconView.setImageDrawable(null)
                statusText.text = ""
            }
            AccessType.Remote -> {
                iconView.setImageResource(R.drawable.sha_modem_status_remote)
                iconView.colorFilter = null
                statusText.setText(R.string.access_status_remote)
            }
            AccessType.Local -> {
                iconView.setImageResource(R.drawable.sha_modem_status_local)
                iconView.colorFilter = null
                statusText.setText(R.string.access_status_local)
            }
            AccessType.Saved -> {
                iconView.setImageResource(R.drawable.sha_modem_status_saved)
                iconView.setColorFilter(Color.WHITE)
                statusText.setText(R.string.access_status_saved)
            }
        }
    }

    /** The selected line's events, as the main screen hands them on: the line shown or cleared. */
    fun showAccessType(event: LineStatusViewViewModel.LineStatusEvent) {
        // ClearLine sets an empty string, so the text view stays in place but blank.
        when (event) {
            is LineStatusViewViewModel.LineStatusEvent.ShowLine -> setLine(event.phoneNumber)
            LineStatusViewViewModel.LineStatusEvent.ClearLine -> setLine("")
        }
    }

    fun setLine(phoneNumber: String) {
        lineText.text = phoneNumber
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only VISIBLE subscribes; INVISIBLE or GONE clears everything. combineLatest emits once
        // both sources have emitted, then again on each later emission from either one. For
        // example, Loading or available agent media gives true and blanks the status; otherwise
        // accessType is read at that moment rather than taken from the emitted state.
        if (visibility == VISIBLE) {
            disposableLazy.value.add(
                Observables.combineLatest(
                    modemManager.observe(),
                    assistanceManager.agentMediaAvailability
                ) { modemState, assistanceAvailable -> modemState is ModemState.Loading || assistanceAvailable }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showAccessType(if (it) null else modemManager.accessType) }
            )
        } else {
            disposableLazy.value.clear()
        }
    }
}

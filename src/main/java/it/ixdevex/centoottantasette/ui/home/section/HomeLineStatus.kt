/*
 * Builds the home screen's line status card and keeps it in step with the session. On construction
 * it gets its AssistanceManager injected and inflates the binding, then subscribes to Session.line
 * combined with Session.lineStatusStore. Each time either source emits, one handler on the main
 * thread writes the line name, number, status icons and warning or loading visibility into
 * binding. An EMPTY status also makes the handler call assistanceManager.refresh for that line.
 */
package it.ixdevex.centoottantasette.ui.home.section

import io.reactivex.schedulers.Schedulers
import app.di.AppComponentDelegate
import bindings.HomeLineStatusBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.assistance.AssistanceManager
import it.ixdevex.centoottantasette.data.session.Session
import app.helpers.orFalse
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The Context is used only to get a LayoutInflater; callers reach the resulting view through
 * binding.
 */
class HomeLineStatus(context: Context) {
    val binding: HomeLineStatusBinding

    /**
     * Set by injectHomeLineStatus in init; being lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var assistanceManager: AssistanceManager

    init {
        // The lazy delegate creates the CompositeDisposable on its first use, the clear() below,
        // which removes nothing from the new container; it then holds only the subscription added
        // after it.
        val disposable by lazy { CompositeDisposable() }
        // Must run before subscribing, because the handler calls assistanceManager.
        AppComponentDelegate.instance.delegate.injectHomeLineStatus(this)
        // Inflated with no parent and attachToParent false, so binding.root is not in any
        // hierarchy until the caller adds it.
        this.binding = HomeLineStatusBinding.inflate(LayoutInflater.from(context), null, false)
        // The combined stream emits nothing until both sources have emitted once, then re-emits on
        // every change of either, paired with the latest value of the other; view writes happen on
        // the main thread via observeOn.
        disposable.clear()
        // Redraw the line status whenever the line or its assistance status changes
        disposable.add(
            Observable.combineLatest(
                Session.line.asObservable(),
                Session.lineStatusStore.asObservable(),
                { line: ModemLine, status: LineAssistanceStatus -> line to status }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (line, status): Pair<ModemLine, LineAssistanceStatus> ->
                    if (status == LineAssistanceStatus.EMPTY) {
                        // After asking for a refresh the handler does not stop, so the EMPTY
                        // status is still drawn in this pass.
                        assistanceManager.refresh(line)
                    }
                    val userLine: Line? = line.userLine
                    // Read once per emission rather than observed, so a change of this flag alone
                    // redraws nothing until line or status emits; a null value counts as false.
                    val shortcutLoadingVisible: Boolean =
                        assistanceManager.shortcutLoadingVisible.value.orFalse()
                    val statusBinding: HomeLineStatusBinding = this@HomeLineStatus.binding
                    // With no user line only the loading container is touched; every other view
                    // keeps what the last emission wrote.
                    if (userLine != null) {
                        statusBinding.homeLineStatusTvLineName.text = LineTextFormatter.name(userLine)
                        val adslLightStatus: Int = status
                            .getStatusIcon(LineAssistanceStatus.Type.ADSL)
                        statusBinding.homeLineStatusIvStatusAdsl.setImageResource(adslLightStatus)
                        statusBinding.homeLineStatusTvLineNumberPhone.text =
                            LineTextFormatter.number(userLine)
                        // No phone gives the neutral circle; a phone with isVoiceRtg true takes
                        // the RTG icon; any other phone takes the VOIP icon.
                        statusBinding.homeLineStatusIvStatusVoip
                            .setImageResource(
                                if (!userLine.hasPhone())
                                    R.drawable.circle_neutral_18
                                else if (userLine.isVoiceRtg) status
                                        .getStatusIcon(LineAssistanceStatus.Type.RTG)
                                    else status.getStatusIcon(LineAssistanceStatus.Type.VOIP)
                            )
                        // Only the TimVision label depends on hasTimvision; its status icon on the
                        // next line is set either way.
                        statusBinding.homeLineStatusTvStatusTimVision.visibility = if (userLine.hasTimvision) View.VISIBLE else View.GONE
                        statusBinding.homeLineStatusIvStatusTvStatus
                            .setImageResource(status.getStatusIcon(LineAssistanceStatus.Type.TIMVISION))
                        val mailLightStatus = status.typeStatusMap[LineAssistanceStatus.Type.MAIL]?.lightStatus
                        val mailDetail = status.typeStatusMap[LineAssistanceStatus.Type.MAIL]?.detail
                        statusBinding.homeLineStatusTvEmail.text = ""
                        statusBinding.homeLineStatusIvStatusEmail
                            .setImageResource(
                                status.getStatusIcon(LineAssistanceStatus.Type.MAIL)
                            )
                        // Only an Attivo line can show the fault warning, and the inactive warning
                        // is then hidden; any other state shows the inactive warning instead.
                        if (userLine.state == Line.State.Attivo) {
                            // The fault warning is shown when any service of the line reports a fault
                            val faultVisibility: Int = if (
                                status.typeStatusMap[LineAssistanceStatus.Type.ADSL]?.hasFault.orFalse() ||
                                status.typeStatusMap[LineAssistanceStatus.Type.RTG]?.hasFault.orFalse() ||
                                status.typeStatusMap[LineAssistanceStatus.Type.VOIP]?.hasFault.orFalse() ||
                                status.typeStatusMap[LineAssistanceStatus.Type.TIMVISION]?.hasFault.orFalse()
                            ) {
                                // A type missing from typeStatusMap counts as no fault through
                                // orFalse. MAIL is not checked, so a mail fault alone leaves the
                                // warning GONE.
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                            statusBinding.homeLineStatusFaultWarningContainer.visibility = faultVisibility
                            statusBinding.homeLineStatusInactiveWarningContainer.visibility = View.GONE
                        } else {
                            statusBinding.homeLineStatusFaultWarningContainer.visibility = View.GONE
                            statusBinding.homeLineStatusInactiveWarningContainer.visibility = View.VISIBLE
                        }

                        // The loading container is visible only when there is a user line and the
                        // flag was true.
                        statusBinding.homeLineStatusLoadingContainer
                            .setVisibility(if (shortcutLoadingVisible) View.VISIBLE else View.GONE)
                    } else {
                        statusBinding.homeLineStatusLoadingContainer.visibility = View.GONE
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }
}

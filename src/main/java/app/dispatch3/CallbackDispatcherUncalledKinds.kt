package app.dispatch3

import android.view.View
import androidx.collection.g0_2
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.animation.core.w1_2
import androidx.compose.runtime.l0_2
import androidx.compose.runtime.snapshots.t_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.adapters.CallbackAdapter
import functional.Either
import app.dispatch2.ModemStateStore
import calderel.MlKitImageAnalyzer
import app.tracking.NotificationsTrack
import app.tracking.TrackInfo
import app.tracking.WifiTrack
import app.util.ComponentFactory
import io.reactivex.internal.operators.observable.x_2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.compose.ui.KeepScreenOnHandle
import it.ixdevex.centoottantasette.data.appfiles.ModemCheckup
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.generic.response.DisserviziResponse
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.AssistenzaTecnica.Tab.TabAssistenza.Subsection2
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel2
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.util.PemCertificateExporter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Kinds of CallbackDispatcher that nothing in the tree constructs, moved out of the class unchanged. */
object CallbackDispatcherUncalledKinds {
    fun kinds(caseId: Int, target: Any?, p1: Any?): Any? = when (caseId) {
            0 -> {
                val vm = target as LoadingViewModel
                vm.resetLoading()
                Unit
            }
            1 -> {
                val transition = target as Transition<*>
                w1_2(transition)
            }
            2 -> {
                val holder = target as androidx.compose.foundation.text.contextmenu.internal.g_2
                holder.h?.invalidate()
                Unit
            }
            3 -> {
                val node = target as androidx.compose.foundation.text.contextmenu.modifier.c_2
                node.C0.invoke(p1 as k1.a_2, androidx.compose.ui.node.d_2.a(node, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            4 -> {
                val disposer = target as l0_2
                disposer.a(p1)
                Unit
            }
            5 -> {
                val set = target as g0_2
                if (p1 is t_2) icons.C(4)
                set.d(p1)
                Unit
            }
            7 -> {
                val startupLoadingViewModel = target as StartupLoadingViewModel
                val result = p1 as Either<*, *>
                when (result) {
                    is Either.Success<*> -> {
                        val disservizi = (result.value as DisserviziResponse).items.list
                        // The cast throws if no Config has been stored yet.
                        val config = ModemStateStore.configState.get() as Config
                        val now = Date()
                        val allowedCodes = config.disruption
                        // Both parsers use Locale.US so that parsing does not depend on the device
                        // locale.
                        val dateTimeLong = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        val dateFormatParser = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
                        // Only entries flagged "SI" (any case) whose channel appears in
                        // config.disruption are considered.
                        val activeDisservizi = disservizi.filter { it.flagAttivo.equals("SI", ignoreCase = true) }
                        val disserviziAllowed = activeDisservizi.filter { allowedCodes.contains(it.canale) }
                        // The message of every entry active right now is stored; the last one wins.
                        for (item in disserviziAllowed) {
                            var parsedDate: Date? = null
                            var parsedEnd: Date? = null
                            try {
                                // The "dd/MM/yyyy HH:mm" pattern is tried first. If either field
                                // fails, both are parsed again with "yyyy-MM-dd HH:mm". If that
                                // also fails, parsedEnd is null and the entry is skipped.
                                parsedDate = dateFormatParser.parse(item.dataInizio)
                                parsedEnd = dateFormatParser.parse(item.dataFine)
                            } catch (e: Exception) {
                                parsedEnd = try {
                                    parsedDate = dateTimeLong.parse(item.dataInizio)
                                    dateTimeLong.parse(item.dataFine)
                                } catch (e2: Exception) {
                                    null
                                }
                            }
                            // Both bounds must parse. The window is inclusive: an entry counts if
                            // now lies strictly between start and end, or equals either bound
                            // exactly.
                            if (parsedDate != null && parsedEnd != null && (parsedDate.before(now) && parsedEnd.after(now) || parsedDate == now || parsedEnd == now)) {
                                val text = item.messaggio
                                // An active entry with an empty message still sets lastCli, using
                                // the configured verify_ticket_open text instead.
                                ModemStateStore.lastCli = if (text.isEmpty()) {
                                    config.errorMessages.get(ErrorMessages.ItemKey.verify_ticket_open)
                                } else {
                                    text
                                }
                            }
                        }
                    }
                    is Either.Failure<*> -> {
                        // A failed call is only logged. The cleanup and navigation below run for
                        // both outcomes.
                        timber.log.Timber.d("Failed call disservizi")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val modemFiles = startupLoadingViewModel.modemFiles
                val prefs = startupLoadingViewModel.prefs
                // Saved modem responses without a WiFi channel are removed; failures are ignored.
                try {
                    // Files are collected first and deleted after the loop, so the directory is
                    // not changed while it is being listed. The delete results are ignored.
                    val outdatedFiles = ArrayList<File>()
                    for (file in modemFiles.listModemFiles()) {
                        if (file.name.startsWith("modem_")) {
                            val saved: AGSaveResponse? = modemFiles.fileProvider.readAs(file.name, AGSaveResponse::class).getOrNull()
                            if (saved != null && saved.wiFiChannel == null) {
                                outdatedFiles.add(file)
                            }
                        }
                    }
                    outdatedFiles.map { it.delete() }
                } catch (e: Exception) {
                }
                // The export is retried on every startup until it returns a non-empty string.
                if (!prefs.selfCertExist) {
                    val certificate = PemCertificateExporter.exportCertificatePem()
                    timber.log.Timber.d("App cert self signed: %s", certificate)
                    prefs.selfCertExist = certificate.length > 0
                }
                // A stored login alone is not enough: the session must also be valid. Biometric is
                // shown only when autoLogin and biometrics are both on. Otherwise the app
                // proceeds, or shows Welcome when logged out.
                if (prefs.isLoggedIn() && startupLoadingViewModel.session.isValid()) {
                    if (startupLoadingViewModel.autoLogin && prefs.biometricEnabled) {
                        startupLoadingViewModel.navigate(StartupLoadingViewModel.Destination.Biometric)
                    } else {
                        startupLoadingViewModel.proceed()
                    }
                } else {
                    startupLoadingViewModel.sendEvent(StartupLoadingViewModel.Event.Welcome)
                }
                Unit
            }
            8 -> {
                val view = target as View
                // The screen stays on until the returned handle is used to release it.
                view.keepScreenOn = true
                KeepScreenOnHandle(view)
            }
            9 -> {
                val _this_ = target as AssistanceViewModel
                val state = p1 as AssistanceViewModel.LineState
                // Every state is pushed to the subject, whether or not a refresh is pending.
                _this_.lineStateSubject.onNext(state)
                if (_this_.refreshing) {
                    // The flag is cleared before tracking, so only the first state after a refresh
                    // is tracked.
                    _this_.refreshing = false
                    val subsection = when (state) {
                        is AssistanceViewModel.LineState.LoggedIn -> Subsection2.LINE
                        is AssistanceViewModel.LineState.LoggedOut -> Subsection2.LOGIN
                        is AssistanceViewModel.LineState.NoLine, is AssistanceViewModel.LineState.NotUserLine -> Subsection2.NOLINE
                    }
                    // For example, a LoggedIn state gives "Tab Assistenza " followed by the LINE
                    // value.
                    val label = "Tab Assistenza " + subsection.value
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Tab Refresh", "Assistenza Tecnica", "Tab", 16, label))
                }
                Unit
            }
            10 -> {
                val activity = target as MainActivity
                val loginResponse = p1 as Either<*, *>
                when (loginResponse) {
                    is Either.Success<*> -> {
                        timber.log.Timber.i("Push notification login OK")
                        ComponentFactory.trackError(NotificationsTrack.NotificationLoginTrack.notificationLogin)
                        activity.prefs.ruLoginDone = true
                    }
                    is Either.Failure<*> -> {
                        timber.log.Timber.i("Push notification login failed")
                        activity.prefs.ruLoginDone = false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            11 -> {
                val vm = target as ModemLineCheckupViewModel
                val appStrings = vm.appStrings
                // The triple is expected in the order line, modem state, checkup.
                val triple = p1 as Triple<*, *, *>
                val modemLine = triple.component1() as ModemLine
                val modemState = triple.component2() as ModemState
                val checkupResponse = triple.component3() as ModemCheckup
                if (modemState is ModemState.Error) {
                    vm.resetLoading()
                    // An inconsistent-CLI error is shown as a local success built from the saved
                    // response, with no popup.
                    if (modemState.type is ModemState.ErrorType.InconsistentCli) {
                        val savedResponse = (modemState.type as ModemState.ErrorType.InconsistentCli).savedResponse
                        val success = ModemState.Success(savedResponse, AccessType.Local)
                        ModemLineCheckupViewModel.InfoModemLineState(modemLine, success, checkupResponse)
                    } else {
                        vm.showPopup(
                            Popup.multiple(
                                appStrings.getString(R.string.assistance_discovery_not_complete_popup_text),
                                Popup.Button(R.string.popup_ok, "action_discovery_not_complete")
                            ),
                            false
                        )
                        ModemLineCheckupViewModel.InfoModemLineState(modemLine, modemState, checkupResponse)
                    }
                } else if (modemState is ModemState.Loading) {
                    // Loading keeps the loading indicator and does not reset it.
                    vm.showMessageRes(R.string.loading_generic, false)
                    ModemLineCheckupViewModel.InfoModemLineState(modemLine, modemState, checkupResponse)
                } else {
                    vm.resetLoading()
                    if (checkupResponse.previousAccess != 0L) {
                        val millis = checkupResponse.previousAccess * 1000
                        SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN).format(millis)
                    } else {
                        appStrings.getString(R.string.checkup_not_available)
                    }
                    ModemLineCheckupViewModel.InfoModemLineState(modemLine, modemState, checkupResponse)
                }
            }
            12 -> {
                val vm = target as WifiImproveViewModel2
                val response = p1 as GetCustomerHintsResponse
                // The label counts groups before the removeAll below, while onHintsLoaded gets the
                // count after it. Example: 5 groups with 2 removed gives "WiFiPlus:Sugg:5" and
                // onHintsLoaded(3).
                val label = "WiFiPlus:Sugg:" + response.resourceGroupList.size
                ComponentFactory.trackError(TrackInfo("187:Modem:Wifi WiFiPlus Suggerimenti OK", "Modem", "Wifi", 16, label))
                val resourceGroupList = response.resourceGroupList
                resourceGroupList.removeAll(SlideOutLambdas(11))
                val hintUpdates = vm.repository.hintUpdates
                val source = x_2(hintUpdates)
                val adapter = CallbackAdapter(androidx.compose.foundation.gestures.c1_2(6, response, vm), 11)
                val mapped = io.reactivex.internal.operators.observable.s_2(source, adapter)
                val handler = androidx.constraintlayout.compose.RxForwardingCallbacks(SlideInLambdas(8), 9)
                io.reactivex.internal.operators.observable.t_2(mapped, handler).m()
                // The stored hints are the filtered list.
                ModemStateStore.hintsState.set(response)
                vm.onHintsLoaded(response.resourceGroupList.size)
            }
            13 -> {
                val vm = target as InfoModemFragmentViewModel
                vm.showMessageRes(R.string.modem_info_regman_request, false)
                Unit
            }
            14 -> {
                val vm = target as DevicesTrafficViewModel
                vm.subject.onNext(DevicesTrafficViewModel.Event.Refresh)
                Unit
            }
            15 -> {
                val vm = target as WifiBackupViewModel
                val result = p1 as Either<*, *>
                val tracking = vm.modemParams
                // Tracking happens only when vm.disposable is set. Its success flag is true only
                // for Either.Success.
                if (tracking != null) {
                    ComponentFactory.trackError(WifiTrack.WifiBackupTrack.backupResult(true, result is Either.Success<*>, tracking))
                }
                // Loading is reset before either popup is shown.
                vm.resetLoading()
                when (result) {
                    is Either.Success<*> -> {
                        // A store review is requested only after a successful backup.
                        TimModemApplication.getInstance().getPlayStoreReview().requestReview()
                        vm.showPopup(
                            SuccessPopupFactory.makeSuccessPopup(
                                R.string.wifi_wifi_backup_save_title,
                                R.string.generic_regman_success,
                                R.string.ok,
                                "action_backup_success"
                            ),
                            false
                        )
                    }
                    is Either.Failure<*> -> {
                        val error = result.value as Throwable
                        TimModemApplication.instance.playStoreReview.onFailure()
                        val errorMessages = (ModemStateStore.configState.get() as Config).errorMessages
                        vm.showPopup(ErrorPopupFactory.makeErrorPopup(error, errorMessages), false)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            16 -> {
                val node = target as m1.o_2
                val text = p1 as androidx.compose.ui.text.AnnotatedString
                val substitution = node.P0
                if (substitution != null) {
                    // An existing substitution is updated only when the text actually changed. The
                    // invalidations below run in every case, and the branch returns true.
                    if (text != substitution.b) {
                        substitution.b = text
                        val layout = substitution.d
                        if (layout != null) {
                            val style = node.B0
                            val fontFamilyResolver = node.C0
                            val overflow = node.E0
                            val softWrap = node.F0
                            val maxLines = node.G0
                            val minLines = node.H0
                            val placeholders = emptyList<Any>()
                            layout.a = text
                            val sameLayout = style.c(layout.k)
                            layout.k = style
                            if (!sameLayout) {
                                layout.q = layout.q shl 2
                                layout.l = null
                                layout.n = null
                                layout.p = -1
                                layout.o = -1
                            }
                            layout.b = fontFamilyResolver
                            layout.c = overflow
                            layout.d = softWrap
                            layout.e = maxLines
                            layout.f = minLines
                            layout.g = placeholders
                            layout.q = (layout.q shl 2) or 2L
                            layout.l = null
                            layout.n = null
                            layout.p = -1
                            layout.o = -1
                        }
                    }
                } else {
                    // Without a substitution, a new one is created with a fresh layout built from
                    // the node's current style settings.
                    val newSubstitution = m1.o_2.a_2(node.A0, text)
                    val newLayout = m1.e_2(text, node.B0, node.C0, node.E0, node.F0, node.G0, node.H0, emptyList())
                    newLayout.d(node.d2().j)
                    newSubstitution.d = newLayout
                    node.P0 = newSubstitution
                }
                androidx.compose.ui.node.f_2.f(node).Q()
                androidx.compose.ui.node.f_2.f(node).P()
                androidx.compose.ui.node.m_2.a(node)
                true
            }
            17 -> {
                val analyzer = target as MlKitImageAnalyzer
                val barcodes = p1 as List<*>
                val callback = analyzer.source
                var rawValue = ""
                // Only the first barcode is used. With no barcodes, or a null raw value, the
                // callback receives an empty string.
                if (barcodes.isNotEmpty()) {
                    val value = (barcodes.first() as com.google.mlkit.vision.barcode.common.Barcode).rawValue
                    if (value != null) {
                        rawValue = value
                    }
                }
                callback.invoke(rawValue)
                Unit
            }
        else -> null
    }
}

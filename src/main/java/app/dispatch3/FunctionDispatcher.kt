/*
 * Maps one integer kind to one of many small callbacks behind a single (Any?) -> Any? function
 * type, so one class can be passed wherever a one-argument lambda is expected. On each invocation,
 * the selected branch casts its argument to the type it needs. It then either returns a derived
 * value, or returns Unit after a side effect such as tracking, navigation or logging. The largest
 * branch turns a LineAssistanceStatus into an ordered list of diagnosis cards and reports which
 * service first showed a fault. kind is fixed at construction, so a given instance always runs the
 * same branch, and the branches keep no state in this class.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager

import androidx.compose.animation.core.i1_2
import androidx.compose.foundation.lazy.layout.d1_2
import androidx.compose.foundation.lazy.z_2
import androidx.compose.foundation.text.contextmenu.internal.StartupAndTicketActions
import androidx.compose.foundation.TicketAndGuideActions
import androidx.compose.foundation.ModemSectionActions
import androidx.compose.foundation.DeviceLocationLinkAction
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.s1_2
import androidx.compose.ui.input.pointer.x_2
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.j0_2

import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.ticket.AssistanceItem
import app.tracking.NotificationsTrack
import app.tracking.TrackHelper
import app.tracking.TrackInfo
import app.ui.components.TextProvider
import app.util.ComponentFactory

import mm.Entry
import mm.EntryRegistry
import functional.Either

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetRegistrationResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.tracking.Const.AssistenzaTecnica.Semafori.Plurimo.Subsection2
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportViewModel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.dialog.ModemDialogViewModel
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

@Suppress("LocalVariableName", "ViewConstructor")
class FunctionDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Both arguments are discarded and the instance always gets kind 6, whose branch only casts
     * its argument to d1_2.c_2 and returns Unit.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(index: Int, lazyState: z_2) : this(6)

    /**
     * Only kind is kept, so this builds an instance that behaves exactly like the primary
     * constructor called with the same kind.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(model: BaseViewModel, kind: Int) : this(kind)

    /**
     * Every branch casts value without checking it first, so an argument of the wrong type, or
     * null where a non-null type is cast, ends the call with an exception instead of a fallback
     * result.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 handles a registration result. A Success must hold a
                // GetRegistrationResponse, or the cast throws, and it sends the notification login
                // tracking event. A Failure sends no tracking.
                when (val result = value as Either<*, *>) {
                    is Either.Success<*> -> {
                        val response = result.value as GetRegistrationResponse
                        ComponentFactory.trackError(NotificationsTrack.NotificationLoginTrack.notificationLogin)
                    }
                    is Either.Failure<*> -> {
                        result.value
                    }
                }
                return Unit
            }

            1 -> {
                // Kind 1 reads LocalContext from the c0_2 argument and walks down the baseContext
                // links until it reaches an Activity. It returns that Activity, or null once the
                // chain reaches a Context that is not a ContextWrapper.
                var ctx: Context? = (value as c0_2).a(LocalContext) as Context
                while (true) {
                    // continue inside the when restarts the while loop before return runs, so
                    // return fires only with an Activity or with null. Example: a ContextWrapper
                    // around a ContextThemeWrapper around an Activity takes two unwrapping steps
                    // before the Activity is returned.
                    return when (ctx) {
                        is ContextWrapper -> {
                            if (ctx !is Activity) {
                                ctx = ctx.baseContext
                                continue
                            }
                            ctx
                        }

                        else -> null
                    }
                }
            }

            2 -> {
                // Kind 2 passes the fields a, b, c and d of the n_2 argument, in that order, to
                // g2.c_2 and returns whatever that call returns.
                val bounds = value as androidx.compose.animation.core.n_2
                return g2.c_2(bounds.a, bounds.b, bounds.c, bounds.d)
            }

            // Kind 3 calls K1 on the h2.b_2 argument for its side effect and returns Unit.
            3 -> {
                (value as h2.b_2).K1()
                return Unit
            }

            // Kinds 4, 5, 6 and 9 only cast their argument to the expected type. Kind 4 then
            // returns true, and the other three return Unit.
            4 -> {
                value as x_2
                return true
            }

            5 -> {
                value as Placeable.PlacementScope
                return Unit
            }

            6 -> {
                value as d1_2.c_2
                return Unit
            }

            // Kind 7 runs the optional no-argument function held in field a of the s1_2.a_2
            // argument. When a is null nothing runs, and in both cases the call returns Unit
            // rather than the function's own result.
            7 -> {
                value as s1_2.a_2
                val f = value.a
                if (f != null) {
                    f.invoke()
                }
                return Unit
            }

            // Kind 8 derives an owner from the k5.a_2 argument through j0_2.a, then returns the
            // value that androidx.navigation.compose.a_2 builds from it.
            8 -> {
                val owner = j0_2.a(value as k5.a_2)
                return androidx.navigation.compose.a_2(owner)
            }

            9 -> {
                value as Context
                return Unit
            }

            // Kind 10 accepts a map with any key and value types, forwards it to e2.f_2 and
            // returns that call's result.
            10 -> {
                value as Map<*, *>
                return e2.f_2(value)
            }

            // Kind 11 maps a ModemLine to its cli. Kind 27 does the same for the ubicazione of an
            // AGHostInfo, so both work as plain property selectors.
            11 -> {
                value as ModemLine
                return value.cli
            }

            // Kind 12 builds the diagnosis cards in a fixed order: modem access status, intro
            // text, and then, only when line is non-null, internet, one phone card, TV, mail and
            // an optional mail registration card. With a null line the list holds just the first
            // two items, and the tracking event still fires with Subsection2.NONE.
            12 -> {
                value as LineAssistanceStatus
                val items = arrayListOf<AssistanceItem>()
                items.add(AssistanceItem.ModemAccessStatusItem())
                items.add(AssistanceItem.TextItem(TextProvider(R.string.assistance_diagnose_text)))

                // tracking keeps the first section found faulty, in the order internet, phone, TV,
                // mail, because later sections overwrite it only while it is still none. Example:
                // internet healthy, VOIP faulty and mail faulty gives VOIP.
                var tracking = Subsection2.NONE
                val line = value.line
                if (line != null) {
                    // type and detail are reassigned for each section in turn, so every card's
                    // reads of typeStatusMap and getStatusIcon follow the latest type. A missing
                    // map entry gives empty strings and a false fault flag through the ?: and
                    // orFalse fallbacks.
                    var type = LineAssistanceStatus.Type.ADSL
                    var detail = value.getStatusIcon(type)
                    val cli1 = TicketReportViewModel.formatCli(
                        value.typeStatusMap[type]?.lightDesc ?: "",
                        line.hasInternet()
                    )
                    val statusLight1 = value.getStatusLabel(type)
                    val statusDetail1 = value.typeStatusMap[type]?.detail ?: ""
                    val statusHasFault1 = DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)
                    val messageFault1 = value.typeStatusMap[type]?.messageFault ?: ""
                    // A section without a fault offers a generic chatbot action with a
                    // section-specific argument. A faulty one opens a fragment built from the
                    // status and a number: 5 for internet, 9 for RTG, 10 for VOIP, 6 for TV and 8
                    // for mail.
                    val actionInternet1: Action =
                        if (!DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)) {
                            Action.Generic(
                                "action_open_chatbot",
                                "internet_timmodem"
                            )
                        } else {
                            Action.OpenFragment(TicketAndGuideActions(value, 5))
                        }
                    items.add(
                        AssistanceItem.DiagnoseItem(
                            R.drawable.ic_home_box_linea_internet,
                            detail,
                            R.string.assistance_diagnose_internet_title,
                            cli1,
                            statusLight1,
                            statusDetail1,
                            statusHasFault1,
                            messageFault1,
                            actionInternet1,
                            null
                        )
                    )
                    // No isNone check is needed here, because internet is the first section tested
                    // and tracking is still NONE.
                    if (value.typeStatusMap[type]?.hasFault == true) {
                        tracking = Subsection2.INTERNET
                    }

                    // Only one phone card is added: an RTG card when the line reports voice RTG,
                    // otherwise a VOIP card. Both share the icon and title and differ only in
                    // status type, chatbot argument and fault fragment.
                    if (line.isVoiceRtg()) {
                        type = LineAssistanceStatus.Type.RTG
                        detail = value.getStatusIcon(type)
                        val cli2 = TicketReportViewModel.formatCli(
                            value.typeStatusMap[type]?.lightDesc ?: "",
                            line.hasPhone()
                        )
                        val statusLight2 = value.getStatusLabel(type)
                        val statusDetail2 = value.typeStatusMap[type]?.detail ?: ""
                        val statusHasFault2 = DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)
                        val messageFault2 = value.typeStatusMap[type]?.messageFault ?: ""
                        val actionPhone1: Action =
                            if (!DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)) {
                                Action.Generic(
                                    "action_open_chatbot",
                                    "fonia_timmodem"
                                )
                            } else {
                                Action.OpenFragment(ModemSectionActions(value, 9))
                            }
                        items.add(
                            AssistanceItem.DiagnoseItem(
                                R.drawable.ic_home_box_linea_fonia,
                                detail,
                                R.string.assistance_diagnose_phone_title,
                                cli2,
                                statusLight2,
                                statusDetail2,
                                statusHasFault2,
                                messageFault2,
                                actionPhone1,
                                null
                            )
                        )
                        if (tracking.isNone
                            && value.typeStatusMap[type]?.hasFault == true
                        ) {
                            tracking = Subsection2.RTG
                        }
                    } else {
                        type = LineAssistanceStatus.Type.VOIP
                        detail = value.getStatusIcon(type)
                        val cli2 = TicketReportViewModel.formatCli(
                            value.typeStatusMap[type]?.lightDesc ?: "",
                            line.hasPhone()
                        )
                        val statusLight2 = value.getStatusLabel(type)
                        val statusDetail2 = value.typeStatusMap[type]?.detail ?: ""
                        val statusHasFault2 = DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)
                        val messageFault2 = value.typeStatusMap[type]?.messageFault ?: ""
                        val actionPhone1: Action =
                            if (!DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)) {
                                Action.Generic(
                                    "action_open_chatbot",
                                    "voip_timmodem"
                                )
                            } else {
                                Action.OpenFragment(DeviceLocationLinkAction(value, 10))
                            }
                        items.add(
                            AssistanceItem.DiagnoseItem(
                                R.drawable.ic_home_box_linea_fonia,
                                detail,
                                R.string.assistance_diagnose_phone_title,
                                cli2,
                                statusLight2,
                                statusDetail2,
                                statusHasFault2,
                                messageFault2,
                                actionPhone1,
                                null
                            )
                        )
                        if (tracking.isNone
                            && value.typeStatusMap[type]?.hasFault == true
                        ) {
                            tracking = Subsection2.VOIP
                        }
                    }

                    type = LineAssistanceStatus.Type.TIMVISION
                    detail = value.getStatusIcon(type)
                    val cli3 = TicketReportViewModel.formatCli(
                        value.typeStatusMap[type]?.lightDesc ?: "",
                        line.hasTimvision
                    )
                    // The TV card shows no status label or detail, unlike the other sections. Its
                    // logo is set only when the line has the TV service, and every other card
                    // passes null for the logo.
                    val statusLight3 = ""
                    val statusDetail3 = ""
                    val statusHasFault3 = DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)
                    val messageFault3 = value.typeStatusMap[type]?.messageFault ?: ""
                    val actionTv = if (!DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)) {
                        Action.Generic(
                            "action_open_chatbot",
                            "tv_timmodem"
                        )
                    } else {
                        Action.OpenFragment(StartupAndTicketActions(value, 6))
                    }

                    val logo3 = if (line.hasTimvision) R.drawable.home_box_linea_logotimvision else null
                    items.add(
                        AssistanceItem.DiagnoseItem(
                            R.drawable.ic_home_box_linea_tv, detail,
                            R.string.assistance_diagnose_tv_title, cli3,
                            statusLight3, statusDetail3, statusHasFault3, messageFault3, actionTv, logo3
                        )
                    )
                    if (tracking.isNone
                        && value.typeStatusMap[type]?.hasFault == true
                    ) {
                        tracking = Subsection2.TV
                    }
                    type = LineAssistanceStatus.Type.MAIL
                    detail = value.getStatusIcon(type)
                    // For mail, the flag passed to formatCli is true when a detail exists or the
                    // light status is NONE. The registration card below is added in exactly the
                    // opposite case. The mail card also shows the detail as its status label
                    // instead of using getStatusLabel.
                    val cli4 = TicketReportViewModel.formatCli(
                        value.typeStatusMap[type]?.lightDesc ?: "",
                        value.typeStatusMap[type]?.detail.orEmpty()
                            .isNotEmpty() || value.typeStatusMap[type]?.lightStatus == LineAssistanceStatus.LightStatus.NONE
                    )
                    val statusLight4 = value.typeStatusMap[type]?.detail ?: ""
                    val statusDetail4 = ""
                    val statusHasFault4 = DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)
                    val messageFault4 = value.typeStatusMap[type]?.messageFault ?: ""
                    val actionMail1: Action =
                        if (!DataUtils.orFalse(value.typeStatusMap[type]?.hasFault)) {
                            Action.Generic(
                                "action_open_chatbot",
                                "mail_timmodem"
                            )
                        } else {
                            Action.OpenFragment(i1_2(value, 8))
                        }

                    items.add(
                        AssistanceItem.DiagnoseItem(
                            R.drawable.ic_home_box_linea_mail, detail,
                            R.string.assistance_diagnose_mail_title, cli4,
                            statusLight4, statusDetail4, statusHasFault4, messageFault4, actionMail1, null
                        )
                    )
                    if (tracking.isNone
                        && value.typeStatusMap[type]?.hasFault == true
                    ) {
                        tracking = Subsection2.MAIL
                    }
                    if (value.typeStatusMap[type]?.detail.orEmpty().isEmpty()
                        && value.typeStatusMap[type]?.lightStatus != LineAssistanceStatus.LightStatus.NONE
                    ) {
                        // The registration link is built from the Config currently held in
                        // ModemStateStore.configState. The cast throws if that state holds
                        // anything other than a Config.
                        val configUrls = (ModemStateStore.configState.get() as Config).configUrls
                        val action = configUrls.aliceMailReg("")
                        val linkAction = Action.OpenLink(
                            R.string.assistance_mail_register_card_title,
                            action
                        )
                        items.add(AssistanceItem.MailRegisterCardItem(linkAction))
                    }
                }
                //tracking
                val trackingItem = TrackInfo(
                    "187:Assistenza Tecnica:Semafori",
                    "Assistenza Tecnica", "Semafori", 16, "Plurimo ${tracking.value}"
                )
                // The event is sent once per call, after all cards are built, with the final
                // tracking value appended to its last label. The list is then returned as an
                // ArrayList of AssistanceItem.
                ComponentFactory.trackError(trackingItem)
                return items
            }

            // Kind 13 negates an Int, so 5 becomes -5 and -5 becomes 5. Int.MIN_VALUE overflows
            // and comes back unchanged.
            13 -> {
                value as Int
                return -value
            }

            // Kind 14 hands the homeware auth response to ModemDialogViewModel.parseAuthResponse
            // and returns its result unchanged.
            14 -> {
                return ModemDialogViewModel.parseAuthResponse(value as AGHomewareAuthResponse)
            }

            // Kinds 15 and 16 read the MAC param of a hints resource. Kind 15 upper-cases it and
            // turns a missing or null value into an empty string, so "aa:bb" gives "AA:BB". Kind
            // 16 returns the value as it is, possibly null. A non-string value under that key
            // makes the cast throw in both.
            15 -> {
                value as GetCustomerHintsResponse.ResourceList
                val mac = value.params["MAC"] as String? ?: ""
                return mac.uppercase()
            }

            16 -> {
                value as GetCustomerHintsResponse.ResourceList
                return value.params["MAC"] as String?
            }

            // Kind 17 returns the isGuest flag of the WiFiChannel argument.
            17 -> {
                value as WiFiChannel
                return value.isGuest
            }

            // Kind 18 reports a failed schedule download result, and a success does nothing. run
            // makes TrackHelper.tr143Ko the receiver, so setErrorInfo, setErrorInfoWithValue and
            // the final trackError all act on what that property returns.
            18 -> {
                when (val result = value as Either<*, *>) {
                    is Either.Success<*> -> {
                    }
                    is Either.Failure<*> -> {
                        val error = result.value
                        TrackHelper.tr143Ko.run {
                            val isApiGwException = error is ApiGwException
                            val errorCode = (error as? ApiGwException)?.code

                            // Error info is chosen in priority order. A non-empty ApiGwException
                            // code comes first. Next, an ApiGwException whose httpCode is below
                            // Int.MAX_VALUE goes to trackHttpStatus. Anything else records the
                            // generic ERROR. Example: an ApiGwException with a null code and
                            // httpCode 404 takes the HTTP status path.
                            if (!errorCode.isNullOrEmpty()) {
                                setErrorInfoWithValue(
                                    Service.TEST_VELOX_SCHEDULE_DOWNLOAD,
                                    Error.ERROR_CODE,
                                    errorCode
                                )
                            } else if (isApiGwException) {
                                (error as ApiGwException).httpCode.takeIf { it < Int.MAX_VALUE }
                                    ?.let {
                                        // The elvis fallback after this let runs when takeIf
                                        // yields null, which happens when httpCode equals
                                        // Int.MAX_VALUE. It also runs whenever the let block
                                        // itself evaluates to null.
                                        androidx.compose.runtime.OutlinedAppHelpers.trackHttpStatus(
                                            error,
                                            this,
                                            Service.TEST_VELOX_SCHEDULE_DOWNLOAD,
                                            Error.HTTP_STATUS
                                        )
                                    }
                                    ?: setErrorInfo(
                                        Service.TEST_VELOX_SCHEDULE_DOWNLOAD,
                                        Error.ERROR
                                    )
                            } else {
                                setErrorInfo(
                                    Service.TEST_VELOX_SCHEDULE_DOWNLOAD,
                                    Error.ERROR
                                )
                            }
                            // Tracking is sent for every failure, whichever error info branch ran
                            // above.
                            ComponentFactory.trackError(this)
                        }
                    }
                }
                return Unit
            }

            // Kind 19 queries, with no extra flags, the activities that accept ACTION_PROCESS_TEXT
            // for plain text, then filters the result against this context's package and
            // permissions.
            19 -> {
                value as Context
                val list = value.packageManager.queryIntentActivities(
                    Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain"),
                    0
                )
                // Own activities are always kept; others must be exported and permitted
                return list.filter { ri ->
                    value.packageName.equals(ri.activityInfo.packageName)
                            || ri.activityInfo.exported
                            && (ri.activityInfo.permission?.let {
                        // && binds tighter than ||, so the exported and permission checks apply
                        // only to activities from other packages. A null permission counts as
                        // allowed through the ?: true fallback.
                        value.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                    } ?: true)
                }
            }

            // Kind 20 writes a fixed debug message through Timber and returns Unit; the message
            // text does not include the Throwable.
            20 -> {
                value as Throwable
                timber.log.Timber.d("failed upload hdm monitoring data")
                return Unit
            }

            // Kind 21 takes a Disposable, marks an event start in StatsManager and returns Unit.
            21 -> {
                value as io.reactivex.disposables.Disposable
                StatsManager.setEventStart()
                return Unit
            }

            // Kind 22 looks up the entry's key through EntryRegistry.Resolver.resolve and returns
            // the result.
            22 -> {
                value as Entry

                return EntryRegistry.Resolver.resolve(value.key)
            }

            // Kind 23 unwraps only one level, unlike kind 1. Any ContextWrapper, an Activity
            // included, yields its baseContext, and any other Context yields null.
            23 -> {
                var context = value as Context
                return if (context is ContextWrapper) context.baseContext else null
            }

            // Kind 24 requires the context to be a MainActivity, and any other Context fails the
            // cast. It then forwards a generic action to onItemClick and returns Unit.
            24 -> {
                var context = value as Context
                (context as MainActivity).onItemClick(Action.Generic("action_open_test_fwa_indoor"))
                return Unit
            }

            // Kinds 25 and 26 pass the Int unchanged to e3.f_2.c_2 and e3.e_2 respectively and
            // return that call's result.
            25 -> {
                val ordinal = value as Int
                return e3.f_2.c_2(ordinal)
            }

            26 -> {
                val ordinal = value as Int
                return e3.e_2(ordinal)
            }

            27 -> {
                value as AGHostInfo
                return value.ubicazione
            }

            else -> {
                // Every kind not matched above, negatives and values from 28 up included, passes
                // the p5.h_2 argument and the profile settings route to p5.h_2.a, then returns
                // Unit.
                val navigator = value as p5.h_2
                p5.h_2.a(navigator, SettingsScreen.PROFILE.route)
                return Unit
            }
        }
    }
}

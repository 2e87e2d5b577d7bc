/*
 * Fills a modem information screen from the view model's Show states and turns taps on its rows
 * into popups and view-model calls. onResume subscribes to the UI state stream, and each Show
 * state goes to setState. setState stores the response, fills the views found through a per-id
 * view cache and wires click listeners. Confirmation popups carry an action string and a payload
 * that come back through onPopupAction, which sends restart, reset, UPnP and update requests to
 * the view model. A site picked in the site dialog is kept in selectedSite and written to the
 * repository in onPause, only when it differs from the stored host location.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.goToLogin
import it.ixdevex.centoottantasette.extensions.setStartDrawable
import it.ixdevex.centoottantasette.extensions.textToString
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.util.TriState
import analytics.Analytics
import androidx.core.content.ContextCompat
import app.helpers.findGatewayHost
import app.helpers.isCurrentLine
import app.tracking.ModemInfoTracking
import app.util.ComponentFactory
import app.di.AppComponentDelegate
import app.modem.AppStrings
import shared.app.core.res.ModemResources
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as AccessInfo
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment
import app.helpers.DataUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import it.ixdevex.centoottantasette.utils.compareVersions

/**
 * The view-model factory reads the injected repositories when viewModel is first accessed, so they
 * must be set before then; injection runs from init, at construction.
 */
class InfoModemFragment : BaseFragment(), TitleProvider {

    companion object {
        /**
         * Update states for the firmware row; setState picks between TO_UPDATE and UPDATED from
         * the version comparison.
         */
        enum class ModemStateOS {
            UPDATED, //non servono aggiornamenti
            TO_UPDATE, //va aggiornato il software
            STARTED, //aggiornamento in corso
            ALREADY_UPDATED //aggiornamento già attivato
        }

        fun newInstance() = InfoModemFragment()
    }

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var appString: AppStrings

    @Inject
    lateinit var gwRepository: GwRepository

    override val titleRes = R.string.fragment_title_modem_info

    /**
     * Read once when the fragment is constructed, so the config store must already hold a Config
     * at that point, and a later config change does not reach an existing fragment. Nullable: with
     * no threshold the reboot hint is never set.
     */
    private val rebootThresholdDays = (Session.configStore.get() as Config).modem.sogliaAlertGgRiavvia

    override val viewModel by viewModels<InfoModemFragmentViewModel> {
        InfoModemViewModelFactory(modemRepository, appString, gwRepository)
    }

    /**
     * Last response passed to setState; onPause and the reset action read it, so both see null
     * until the first Show state arrives.
     */
    private var agSaveResponse: AGSaveResponse? = null

    /**
     * Site chosen in the site dialog; null means nothing was chosen, and onPause then falls back
     * to the view model's site name.
     */
    private var selectedSite: String? = null

    /**
     * Views by resource id, filled lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        AppComponentDelegate.instance.injectInfoModemFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this clear, a recreated view would be served the detached views of the destroyed
        // hierarchy.
        viewCache?.clear()
    }

    override fun onPause() {
        // Updates site on exiting
        val selectedSite = this.selectedSite ?: viewModel.siteName
        // Copied to a local so the smart casts below hold on a stable value.
        val agSaveResponse = this.agSaveResponse
        var hostInfo: AGHostInfo? = null
        if (agSaveResponse != null) {
            hostInfo = findGatewayHost(agSaveResponse)
        }
        // Writes only when there is a response, a site and a gateway host entry, and the site
        // differs from the host's location, e.g. host "Ufficio" with selected "Ufficio" does
        // nothing. The host object from the response is changed in place, so the stored response
        // also carries the new site and access time.
        if (agSaveResponse != null && selectedSite != null && hostInfo != null && selectedSite != hostInfo.ubicazione) {
            hostInfo.apply {
                lastAccessed = DataUtils.currentTimeSeconds()
                this.ubicazione = selectedSite
            }
            // Fire-and-forget on the io scheduler: neither the result nor an error is observed
            // here, and the call starts before super.onPause.
            modemRepository.updateHostInfo(agSaveResponse.cli, agSaveResponse.dev, hostInfo).subscribeOn(Schedulers.io())
                .subscribe()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only Show states reach setState; every other state is ignored by this screen.
        resumeDisposables.add(viewModel.observedUiStates.subscribe { when (it) {
            is InfoModemFragmentViewModel.UiState.Show -> setState(it)
            else -> Unit
        }})
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)

        TimModemApplication.instance!!.activityTracker().setCurrentActivity(activity)

        // A non-null bundle means the view is restored from saved state, so the info screen is
        // tracked only on its first creation.
        if (b == null) ComponentFactory.track(ModemInfoTracking.info)
    }

    /**
     * Action strings match those set on the popup buttons; each payload is cast to the type its
     * sender put in, so a payload of another type throws ClassCastException.
     */
    override fun onPopupAction(action: String, obj: Any?) {
        super.onPopupAction(action, obj)
        when(action) {
            "action_restart" -> {
                // For restart and reset the payload is the main modem's nga value, attached to the
                // confirm button by showRebootPopup or showResetPopup.
                val login = obj as String
                viewModel.restart(login)
            }
            "action_reset" -> {
                val login = obj as String
                // The model name comes from the last response and is null if no Show state has
                // arrived yet.
                viewModel.reset(login, agSaveResponse?.modelName)
            }
            "network_logged", "action_login" -> {
                activity?.goToLogin()
            }
            "action_switch_upnp" -> {
                // Payload is a pair of login and the UPnP on/off flag to apply.
                val pair = obj as Pair<*, *>
                val login = pair.first as String
                val isUpnpOn = pair.second as Boolean
                viewModel.setUpnp(login, isUpnpOn)
            }
            "action_update" -> {
                // Payload is a pair of modem login and OS version.
                val modemLogin = (obj as Pair<*, *>).first as String
                val osVersion = (obj as Pair<*, *>).second as String
                viewModel.updateModem(modemLogin, osVersion)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info_modem, container, false)
    }

    /**
     * Shows nothing when the selected line has no main modem or its nga is null, so the restart
     * action is never sent without a login.
     */
    private fun showRebootPopup() {
        val modem = (Session.selectedLineStore.get() as ModemLine?)?.userLine?.mainModem
        modem?.nga?.let {
            val popup = Popup.multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(R.string.restart_confirm_title),
                Popup.Button(
                    R.string.restart_ok_action,
                    "action_restart",
                    it
                ),
                Popup.Button(R.string.restart_cancel_action, "dismiss")
            )
            showPopup(popup)
        }
    }

    /**
     * Same guard as showRebootPopup; the reset confirm button carries nga as its payload.
     */
    private fun showResetPopup() {
        val modem = (Session.selectedLineStore.get() as ModemLine?)?.userLine?.mainModem
        modem?.nga?.let {
            val popup = Popup.multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(R.string.reset_confirm_title),
                Popup.Button(
                    R.string.reset_ok_action,
                    "action_reset",
                    it
                ),
                Popup.Button(R.string.reset_cancel_action, "dismiss")
            )
            showPopup(popup)
        }
    }

    /**
     * The two named modem types get their own legend text; every other type, None included, gets
     * the generic text.
     */
    private fun showLegendPopup(modemType: Modem.Type) {
        val legendText = when(modemType) {
            Modem.Type.Huawei -> TextProvider(R.string.popup_msg_huawei_modem_legend_article)
            Modem.Type.Technicolor -> TextProvider(R.string.popup_msg_technicolor_modem_legend)
            else -> TextProvider(R.string.popup_generic_technicolor_modem_legend)
        }
        val popup = Popup.multiple(
            TextProvider(R.string.utility_fast_assistance),
            legendText,
            Popup.Button(R.string.ok, "dismiss")
        )
        showPopup(popup)
    }

    /**
     * Shows nothing without an nga; the text depends on the main modem's machineType, and the two
     * listed types have their own messages.
     */
    private fun showConfigPopup() {
        (Session.selectedLineStore.get() as ModemLine?)?.userLine?.mainModem?.nga?.let {
            val type = (Session.selectedLineStore.get() as ModemLine?)?.userLine?.mainModem?.machineType
            val text = when (type) {
                "FBOX" -> TextProvider(R.string.popup_msg_config_fbox)
                "EASYBOX" -> TextProvider(R.string.popup_msg_config_easybox)
                else -> TextProvider("")
            }

            val popup = Popup.multiple(
                TextProvider(R.string.utility_fast_assistance),
                text,
                Popup.Button(R.string.ok, "dismiss")
            )

            showPopup(popup)
        }
    }

    /**
     * A null popup returns before the view model is touched.
     */
    fun showPopup(popup: Popup?) {
        provideViewModel().showPopup(popup ?: return)
    }

    /**
     * Looks in the cache first and falls back to findViewById on the current view. A miss is not
     * cached, so it is retried on the next call; before onCreateView or after onDestroyView the
     * result is null.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var res = viewCache?.get(id)
        if (res == null) {
            res = view?.findViewById<View?>(id)
            res?.let { viewCache?.put(id, it) }
        }
        return res
    }

    override fun provideViewModel(): InfoModemFragmentViewModel = viewModel

    /**
     * Returns the first matching warning in this order: not logged in, FullNoCert profile, modem
     * not on the current line, data from the saved cache. Null means none applies, and setState
     * uses that to decide whether to fill the update row. E.g. logged in, full profile, current
     * line and Local access give null.
     */
    fun buildPopup(isLoggedNow: Boolean, accessType: AccessType): Popup? {
        val session = Session.userStore.get()

        val popup = when {
            !session.isLoggedIn -> Popup.multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(R.string.modem_wifi_detail_not_logged),
                Popup.Button(R.string.accedi, "network_logged"),
                Popup.Button(R.string.annulla, "dismiss")
            )
            session.profile.type == User.Profile.Type.FullNoCert -> Popup.multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(User.accountToRegisterMsg(session.profile.type)),
                Popup.Button(R.string.ok, "dismiss")
            )
            !isLoggedNow -> Popup.single(
                titleRes = R.string.popup_title_warning,
                messageRes = R.string.modem_wifi_detail_not_in_my_line
            )
            accessType == AccessType.Saved -> Popup.single(
                titleRes = R.string.popup_title_warning,
                messageRes = R.string.modem_wifi_detail_data_cache
            )
            else -> null
        }
        return popup
    }

    /**
     * Every id looked up must exist in the layout with the cast type, or the cast throws.
     * Visibility and listeners are set again on each call, so a later state overrides an earlier
     * one where it sets them.
     */
    private fun setState(state: InfoModemFragmentViewModel.UiState.Show) = runWhenActive {
        val agSaveResponse = state.response
        val accessType = state.accessType
        val modemLine = state.line

        // Kept for onPause and the reset action.
        this.agSaveResponse = agSaveResponse

        val modemType = Modem.typeFromInfo(agSaveResponse)
        val mainLayout = findCachedView(R.id.main_layout) as ScrollView
        mainLayout.visibility = View.VISIBLE
        // True when the response's cli matches the current line; passed to buildPopup as
        // isLoggedNow.
        val currentAccessibleLogin = isCurrentLine(agSaveResponse.cli)
        //Access status texts
        val accessStatusView = findCachedView(R.id.access_status) as ModemAccessStatusView
        // Non-null cast: a null selected line throws here.
        val modemLogin = (Session.selectedLineStore.get() as ModemLine).cliForUi
        val accessedTime = agSaveResponse.dev.toString() + accessType.toString()
        // Saved and Local get their own icons; any other access type uses the remote icon.
        val drawableRes = when (accessType) {
            AccessType.Saved -> R.drawable.ic_accesso_dati
            AccessType.Local -> R.drawable.ic_accesso_diretto
            else -> R.drawable.ic_accesso_remoto
        }
        val accessInfo = AccessInfo(
            modemLogin,
            drawableRes,
            accessedTime
        )
        accessStatusView.updateAccessStatus(accessInfo)

        val localIpTextView = findCachedView(R.id.modem_local_ip_address) as TextView
        // For local access the text comes from Analytics.localIpAddress; otherwise it is the
        // gateway last discovered, or "-" when that is empty.
        if (accessType == AccessType.Local) {
            localIpTextView.text = Analytics.localIpAddress(requireContext())
        } else {
            localIpTextView.text =
                if (agSaveResponse.lastGatewayDiscovered.isNotEmpty())
                    agSaveResponse.lastGatewayDiscovered
                else
                    "-"
        }
        (findCachedView(R.id.modem_last_refresh) as TextView).text =
            DataUtils.formatEpochSeconds(agSaveResponse.dev.lastAccessed)

        //Info part
        (findCachedView(R.id.modem_name) as TextView).text = ModemResources.modemName(modemType)
        (findCachedView(R.id.modem_image) as ImageView).setImageResource(
            ModemResources.modemImage(agSaveResponse))
        (findCachedView(R.id.modem_info_manufacturer) as TextView).text = agSaveResponse.manufacturer
        (findCachedView(R.id.modem_info_hardware_version) as TextView).text = agSaveResponse.hardwareVersion
        (findCachedView(R.id.modem_info_software_version) as TextView).text = agSaveResponse.softwareVersion

        (findCachedView(R.id.modem_info_provisioning_layout) as RelativeLayout).visibility =
            if (modemType != Modem.Type.None) View.VISIBLE else View.GONE
        // When the date is empty, the text view keeps whatever text it already had.
        val lastProvisionedDate = agSaveResponse.lastProvisionedDate
        if (lastProvisionedDate.isNotEmpty()) (findCachedView(R.id.modem_info_provisioning) as TextView).text = agSaveResponse.lastProvisionedDate
        (findCachedView(R.id.modem_info_serial_number) as TextView).text = agSaveResponse.serialNumber
        val modemTime = findCachedView(R.id.modem_info_power_on) as TextView

        val context = requireActivity()
        val upTimeInSecs = agSaveResponse.upTimeInSecs
        val stringBuilder = StringBuilder()
        // Splits the uptime into whole days, leftover hours and leftover minutes, and drops the
        // seconds. E.g. 93784 s: days 1, total hours 26, hours 26 - 1*24 = 2, total minutes 1563,
        // minutes 1563 - 26*60 = 3.
        val days = TimeUnit.SECONDS.toDays(upTimeInSecs).toInt()
        // Holds days times 24, the hours covered by whole days.
        val upDaysInSecs = days * 24
        val hours = TimeUnit.SECONDS.toHours(upTimeInSecs) - upDaysInSecs
        // Holds total hours times 60, the minutes covered by whole hours.
        val upHoursInSecs = TimeUnit.SECONDS.toHours(upTimeInSecs) * 60
        val minutes = TimeUnit.SECONDS.toMinutes(upTimeInSecs) - upHoursInSecs

        // Zero parts are skipped, so 3600 s shows only the hour part, and an uptime under one
        // minute gives an empty text.
        if (days > 0) {
            stringBuilder.append(context.resources
                .getQuantityString(R.plurals.format_days, days, days) + " ")
        }
        if (hours > 0) {
            stringBuilder.append(context.resources
                .getQuantityString(R.plurals.format_hours, hours.toInt(), hours) + " ")
        }
        if (minutes > 0) {
            stringBuilder.append(context.resources
                .getQuantityString(R.plurals.format_minutes, minutes.toInt(), minutes) + " ")
        }
        modemTime.text = stringBuilder.toString()
        // When whole days reach the threshold, e.g. 15 days against 14, the uptime row opens the
        // restart popup and gets the reboot icon. Below it nothing is set, so a listener or icon
        // from an earlier state stays.
        rebootThresholdDays?.let {
            if (days >= it) {
                val modemRebootView = (findCachedView(R.id.modem_info_power_on_layout) as RelativeLayout)
                modemRebootView.setOnClickListener {
                    showRebootPopup()
                }
                val powerOnView = findCachedView(R.id.modem_info_power_on) as TextView
                powerOnView.setStartDrawable(resources.getDrawable(R.drawable.ic_info_riavvio))
            }
        }

        val siteTextView = findCachedView(R.id.modem_info_site) as TextView
        // The site defaults to "Abitazione" when the response has no gateway host or the host has
        // no location.
        val groupName = findGatewayHost(agSaveResponse)?.ubicazione ?: "Abitazione"
        siteTextView.text = groupName

        (findCachedView(R.id.modem_info_site_layout) as RelativeLayout).setOnClickListener {
            // Reuses a site dialog already attached under this tag, so a second tap rebinds the
            // callback instead of opening a duplicate; a reused dialog keeps its original starting
            // site.
            var dialog = childFragmentManager.findFragmentByTag("site_dialog_fragment")
            if (dialog == null) {
                dialog = SiteDialogFragment.newInstance(
                    SiteDialogAdapter.ListType.TYPE_SITE,
                    (findCachedView(R.id.modem_info_site) as TextView).textToString()
                )
                dialog.show(childFragmentManager, "site_dialog_fragment")
                // The callback updates the label and selectedSite only; the repository write waits
                // for onPause.
                dialog.setOnSiteSelected({ which, selected ->
                    (findCachedView(R.id.modem_info_site) as TextView).text = selected
                    this@InfoModemFragment.selectedSite = selected
                })
            } else {
                (dialog as SiteDialogFragment).setOnSiteSelected({ which, selected ->
                    (findCachedView(R.id.modem_info_site) as TextView).text = selected
                    this@InfoModemFragment.selectedSite = selected
                })
            }
        }

        val upnpLayout = findCachedView(R.id.modem_info_upnp_layout) as LinearLayout
        // UNAVAILABLE hides the row; TRUE and FALSE show it, but the None modem type hides it
        // anyway.
        val shouldDisplayUpnp = agSaveResponse.dev.upnpigd != TriState.UNAVAILABLE
        upnpLayout.visibility = if (modemType != Modem.Type.None && shouldDisplayUpnp) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Status icon, label colour, action arrow and listener are set only when UPnP is
        // available; the listener gets the response, line and access type.
        if (shouldDisplayUpnp) {
            val hasUpnp = agSaveResponse.dev.upnpigd == TriState.TRUE
            val upnpImage = findCachedView(R.id.modem_info_upnp_status) as ImageView
            upnpImage.setImageResource(
                if (hasUpnp) {
                    R.drawable.ic_mdm_green
                } else R.drawable.ic_mdm_grey
            )
            val textView = findCachedView(R.id.modem_info_upnp_label) as TextView
            textView.setTextColor(ContextCompat.getColor(this@InfoModemFragment.requireContext(), R.color.command_text))
            val imageView = findCachedView(R.id.modem_info_upnp_action) as ImageView
            imageView.visibility = View.VISIBLE

            upnpLayout.setOnClickListener(UpnpToggleListener(this@InfoModemFragment, agSaveResponse, modemLine, accessType))
        }

        (findCachedView(R.id.modem_info_restart_layout) as RelativeLayout).apply {
            // Shown only for a known modem type with reboot management enabled in config; the
            // listener is set even when the row is hidden.
            visibility = if (modemType != Modem.Type.None &&
                (Session.configStore.get() as Config).modem.gestioneReboot) View.VISIBLE else View.GONE
            setOnClickListener{ showRebootPopup() }
        }

        // Same rule as the restart row, using the reset-password flag from config.
        val layoutResetPassword = findCachedView(R.id.modem_info_reset_psw_layout) as RelativeLayout
        layoutResetPassword.visibility =
            if (modemType != Modem.Type.None
                && (Session.configStore.get() as Config).modem.gestioneResetPwd)
                View.VISIBLE
            else
                View.GONE

        layoutResetPassword.apply {
            setOnClickListener{ showResetPopup() }
        }
        (findCachedView(R.id.modem_legend_layout) as LinearLayout).apply {
            // The legend row follows hasLedLegend; the popup text is then picked by modem type.
            visibility = if (agSaveResponse.hasLedLegend()) {
                View.VISIBLE
            } else View.GONE
            setOnClickListener { showLegendPopup(modemType) }
        }

        //update firmware
        val login = agSaveResponse.cli
        val softwareVersion = agSaveResponse.softwareVersion
        // The row is made visible here whatever follows; its state is filled in only when
        // buildPopup returns null.
        val updateLayout = findCachedView(R.id.modem_info_update_layout) as LinearLayout
        updateLayout.visibility = View.VISIBLE
        val firmwareList = (Session.configStore.get() as Config).modem.modemFwList.firmwareMap.values

        // index of the first '_' or '.' in the software version, -1 if none
        var magUpdateIndex = -1
        // The predicate records the position of the first '_' or '.'; e.g. "AB_1.9" gives 2, so
        // magVersion is "AB". The search result itself is not used.
        softwareVersion.indexOfFirst { c ->
            (c == '_' || c == '.').also { if (it) magUpdateIndex = softwareVersion.indexOf(c) }
        }
        val magVersion = if (magUpdateIndex > -1) softwareVersion.substring(0, magUpdateIndex) else ""
        // The first firmware entry from config whose text contains magVersion is taken as the
        // target version.
        val osListUpdateToApply = firmwareList.firstOrNull { magVersion in it }
        // The versions are compared part by part, numerically where both parts are numbers, so
        // "AB_1.9" < "AB_1.10" holds. With no matching entry the modem counts as not needing an
        // update.
        val modemNeedsUpdate = compareVersions(softwareVersion, osListUpdateToApply ?: "") < 0

        val popup = buildPopup(isLoggedNow = currentAccessibleLogin, accessType = accessType)
        // Any warning from buildPopup leaves the update row in its layout state; the popup itself
        // is not shown here.
        if (popup == null) {
            val modemState =
                if (modemNeedsUpdate) ModemStateOS.TO_UPDATE
                else ModemStateOS.UPDATED

            val modemInfoUpdateLabelView =
                findCachedView(R.id.modem_info_update_label) as TextView
            val modemInfoUpdateIconView =
                findCachedView(R.id.modem_info_update_state) as ImageView
            val modemInfoUpdateActionView =
                findCachedView(R.id.modem_info_update_action) as ImageView
            when (modemState) {
                // Only this branch enables the row and links a tap to the view model's update
                // popup, passing the cli, access type and current version.
                ModemStateOS.TO_UPDATE -> {
                    modemInfoUpdateLabelView.setTextColor(
                        ContextCompat.getColor(this@InfoModemFragment.requireContext(), R.color.command_text)
                    )
                    modemInfoUpdateLabelView.setText(R.string.modem_info_to_update_label)
                    modemInfoUpdateIconView.setImageResource(R.drawable.ic_warning)
                    modemInfoUpdateActionView.visibility = View.VISIBLE
                    (findCachedView(R.id.modem_info_update_layout) as LinearLayout).isEnabled = true
                    (findCachedView(R.id.modem_info_update_layout) as LinearLayout)
                        .setOnClickListener {
                            viewModel.showUpdatePopup(login, accessType, softwareVersion)
                        }
                }
                ModemStateOS.STARTED -> {
                    modemInfoUpdateLabelView.setTextColor(
                        ContextCompat.getColor(this@InfoModemFragment.requireContext(), R.color.text_grey)
                    )
                    modemInfoUpdateLabelView.setText(R.string.modem_info_update_requested_label)
                    modemInfoUpdateIconView.setImageResource(R.drawable.ic_mdm_grey)
                    modemInfoUpdateActionView.visibility = View.GONE
                    (findCachedView(R.id.modem_info_update_layout) as LinearLayout).isEnabled = false
                }
                else -> {
                    // Any other state greys the label, shows the green icon, hides the arrow and
                    // disables the row.
                    modemInfoUpdateLabelView.setTextColor(
                        ContextCompat.getColor(this@InfoModemFragment.requireContext(), R.color.text_grey)
                    )
                    modemInfoUpdateLabelView.setText(R.string.modem_info_update_label)
                    modemInfoUpdateIconView.setImageResource(R.drawable.ic_mdm_green)
                    modemInfoUpdateActionView.visibility = View.GONE
                    (findCachedView(R.id.modem_info_update_layout) as LinearLayout).isEnabled = false
                }
            }
        }
        //config
        if (agSaveResponse.isCloud()) {
            (findCachedView(R.id.modem_config_action) as ImageView).visibility = View.GONE
            (findCachedView(R.id.modem_config_layout) as LinearLayout).isEnabled = false
            (findCachedView(R.id.modem_config_layout) as LinearLayout).setOnClickListener(null)
        } else {
            (findCachedView(R.id.modem_config_action) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.modem_config_layout) as LinearLayout).isEnabled = true
            (findCachedView(R.id.modem_config_layout) as LinearLayout).setOnClickListener {
                // Non-cloud responses get an enabled config row with an arrow; for cloud responses
                // the branch above disables the row and drops its listener.
                showConfigPopup()
            }
        }
        // Runs last, so it hides the uptime row even when the reboot threshold has wired it above;
        // an uptime of exactly 0 hides it as well.
        if (modemType == Modem.Type.None
                || agSaveResponse.upTimeInSecs == 0L
        ) {
            val powerOnView = findCachedView(R.id.modem_info_power_on_layout) as RelativeLayout
            powerOnView.visibility = View.GONE
        }
    }
}
